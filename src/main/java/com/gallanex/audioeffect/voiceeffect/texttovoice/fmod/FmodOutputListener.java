/*
 * Callbacks from flushDataOutput that report progress and the final result.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import androidx.annotation.Keep;

@Keep
public interface FmodOutputListener {
    void onProgress(float percent);

    void onFinished(boolean finish);
}
