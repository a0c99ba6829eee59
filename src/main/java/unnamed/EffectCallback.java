package unnamed;

/**
 * Implemented by the screen or parent fragment that hosts EffectFragment.
 */
public interface EffectCallback {

    /** The host's current tab; the effect editor is tab 0, the ambient sounds tab 1. */
    int getCurrentTab();

    /** Choosing an effect resumed the paused sound. */
    void onSoundResumed();
}
