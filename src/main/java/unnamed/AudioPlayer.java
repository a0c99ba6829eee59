package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * A MediaPlayer for one file at a time. load prepares the file in the background; with auto play
 * set, playback starts as soon as it is prepared, before the prepared listener hears of it. Until
 * then, and after release, the controls do nothing and the position reads 0.
 */
public class AudioPlayer {

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean autoPlay;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /**
     * Drops any file loaded before and prepares this one. A path that cannot be opened reaches the
     * error listener as MEDIA_ERROR_IO.
     */
    public void load(String path) {
        release();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnCompletionListener(player -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        });
        mp.setOnErrorListener(this::onError);
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (autoPlay) {
            mp.start();
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Plays from the current position, or from the start once the file has played to its end. */
    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int positionMs) {
        if (prepared) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
