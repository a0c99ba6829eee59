/*
 * Callback for playback state changes and for StateUpdate deliveries.
 */
package unnamed;

public interface StateListener {
  void onStateChanged(int playbackState, boolean playWhenReady);

  void onUpdate(StateUpdate update);
}
