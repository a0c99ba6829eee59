/*
 * Plays a looping video on a TextureView through a MediaPlayer created with volume 0. The caller
 * sets a path with setPathMedia and optional listeners. When the surface becomes available,
 * onSurfaceTextureAvailable prepares that path synchronously, attaches the surface and listeners,
 * and starts playback unless preparation stopped it. Internal listeners update isPlaying and
 * duration before forwarding to the caller's listeners. Destroying the surface releases both
 * player and surface, so the next surface builds a new player.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class TextureCustomView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface playerSurface;
    /**
     * Marks playback as wanted or running as this view sees it, not the player's own state;
     * onSurfaceTextureAvailable starts only when it is set.
     */
    private boolean isPlaying;
    private boolean hasAudioTrack = false;
    /**
     * Last known duration, returned when the player is gone or the query fails.
     */
    private int duration;
    /**
     * Read only when the surface becomes available; setting it later does not reload until the
     * next surface.
     */
    private String pathMedia;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    private final MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            isPlaying = false;
            // Returning false when no caller listener is set leaves the error unhandled, and
            // MediaPlayer then calls the completion listener.
            return errorListener != null && errorListener.onError(mp, what, extra);
        }
    };

    private final MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Caches the duration through getDuration before the caller is told.
            duration = getDuration();
            System.err.println("devlog: cccccccccccccc: " + duration);
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        }
    };
    private final MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // With looping set, reaching the end restarts playback instead of calling this; an
            // error left unhandled does call it.
            isPlaying = false;
            System.err.println("devlog: setLooping");
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };

    public TextureCustomView(Context context) {
        super(context);
        setupListener(context, null);
    }

    public TextureCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListener(context, attrs);
    }


    public TextureCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListener(context, attrs);
    }

    private void setupListener(Context context, AttributeSet attrs) {
        // Every constructor registers this view as its own surface listener.
        setSurfaceTextureListener(this);
    }

    private void resetPlayer() {
        if (mediaPlayer != null) {
            // Reset returns the player to its idle state so a new data source can be set.
            mediaPlayer.reset();
            this.isPlaying = false;
        }
    }

    private void prepareMedia(Context context, String path, boolean async) {
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                // Volume 0 is set only when the player is created.
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                resetPlayer();
            }
            // A null or unreadable path throws here, and the catch below reports it.
            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.setLooping(true);
            if (async) {
                this.mediaPlayer.prepareAsync();
            } else {
                this.mediaPlayer.prepare();
            }
            // Set right after preparing and before any start, so onSurfaceTextureAvailable knows
            // to start the player.
            this.isPlaying = true;
            // Media without an audio track is stopped. Tracks can be read only once prepared, so
            // they are not checked while prepareAsync is still preparing.
            if (!async && !checkAudioTrack()) {
                stopPlayback();
            }
        } catch (Throwable e) {
            // Any failure, including a null path, reaches the caller's listener as
            // MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO.
            if (this.errorListener != null) {
                // The player passed on may be freshly reset or only partly set up.
                this.errorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * Needs a prepared player to read tracks. With no player it throws NullPointerException, and
     * in prepareMedia such failures reach the catch.
     */
    public boolean checkAudioTrack() {
        hasAudioTrack = false;
        MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();

        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                hasAudioTrack = true;
                break;
            }
        }
        return hasAudioTrack;
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        // 0 when no player exists, for example after the surface was destroyed.
        return 0;
    }

    public int getDuration() {
        try {
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            }
        } catch (Throwable ignored) {
        }
        // After a failure or a release, the cached value from the last successful query is
        // returned.
        return duration;
    }

    public void load(Context context, String path, boolean async) {
        // True prepares with prepareAsync.
        prepareMedia(context, path, async);
    }

    public void stopPlayback() {
        try {
            // Only a player marked as playing is stopped, so a second call does nothing. A stopped
            // player must be prepared again through load before it can start.
            if (mediaPlayer != null && this.isPlaying) {
                mediaPlayer.stop();
                this.isPlaying = false;
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface wraps each texture handed to this view; it is released with the player
        // when the texture is destroyed.
        playerSurface = new Surface(surface);
        try {
            // A failed load leaves isPlaying false, so the start below is skipped.
            load(getContext(), pathMedia, false);
            mediaPlayer.setSurface(playerSurface);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            // A synchronous prepare still reports through the looper, after this returns.
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Media stopped for having no audio track stays stopped.
            if (isPlaying) {
                mediaPlayer.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player goes with its surface; returning true lets the view release the SurfaceTexture.
        if (mediaPlayer != null) {
            // Releasing frees the decoder; the field is cleared so the next surface creates a new
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Set this before the surface becomes available so that prepare and completion callbacks
        // reach it.
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        // Also used directly by prepareMedia for load failures, so set it before loading.
        errorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setPathMedia(String pathMedia) {
        // Must be set before the surface becomes available, since that is when it is loaded.
        this.pathMedia = pathMedia;
    }
}
