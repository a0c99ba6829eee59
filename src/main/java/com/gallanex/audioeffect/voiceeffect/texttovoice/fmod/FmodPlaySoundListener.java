/*
 * Callbacks from playSound for preparation, play state, completion and errors.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

public interface FmodPlaySoundListener {
    void onPrepared();

    void onPlayState(boolean isPause, int currentPosition);

    void onFinished();

    void onError();
}
