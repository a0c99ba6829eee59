/*
 * The helper registers itself as the listener of each player it builds. prepare releases any
 * earlier player, builds a new one, listens to it and asks for playback. release unregisters and
 * frees it. Playback state changes go to the screen's listener as they are, and play or pause
 * changes go with the player's current position.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

/**
 * Holds one ExoPlayer for a screen: prepare builds it for a file and starts playback when it is
 * ready; its state changes go to the screen's PlaybackListener.
 */
public class PlayerHelper implements Player.Listener {

    /**
     * May be null; each callback checks it before forwarding.
     */
    private final PlaybackListener listener;
    private SimpleExoPlayer player;

    public PlayerHelper(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * A plain path is read as a file; a path with a scheme (content://, file://) is used as it is.
     * A player prepared before is released first.
     */
    public void prepare(Context context, String path) {
        // Releasing first means the helper never holds two players at once.
        release();
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(this);
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        // Playback starts only once the player is ready. The move to STATE_READY reaches the
        // listener through onPlaybackStateChanged below.
        player.setPlayWhenReady(true);
    }

    /** Null before prepare and after release. */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void release() {
        if (player != null) {
            // The listener is removed before release, so the freed player sends nothing further to
            // this helper.
            player.removeListener(this);
            player.release();
            // Set to null so that getPlayer, pause and a second release see no player.
            player = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (listener != null) {
            listener.onPlaybackStateChanged(playbackState);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // The position is read from the player, so it must still exist. The change reason is not
        // passed on.
        if (listener != null && player != null) {
            listener.onPlayWhenReadyChanged(playWhenReady, player.getCurrentPosition());
        }
    }
}
