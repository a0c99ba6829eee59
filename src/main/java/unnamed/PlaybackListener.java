package unnamed;

/**
 * What a screen hears from PlayerHelper about its player.
 */
public interface PlaybackListener {

    /** One of Player.STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED. */
    void onPlaybackStateChanged(int playbackState);

    /** Play or pause was asked for; position is where the player stood then, in milliseconds. */
    void onPlayWhenReadyChanged(boolean playWhenReady, long position);
}
