/*
 * Registered with the audio engine during a save. Each rendering progress fraction goes straight
 * to EffectFragment.onSaveProgress.
 */
package unnamed;

import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.FmodOutputListener;

/**
 * Passes the engine's rendering progress of an audio save on to the saving EffectFragment.
 */
public class OutputFlushListener implements FmodOutputListener {

    private final EffectFragment fragment;

    public OutputFlushListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float fraction) {
        fragment.onSaveProgress(fraction);
    }

    /** The save goes on to the export, which reports the end of the save. */
    @Override
    public void onFinished(boolean finished) {
    }
}
