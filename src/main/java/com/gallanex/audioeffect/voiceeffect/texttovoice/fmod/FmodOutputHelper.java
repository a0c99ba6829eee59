/*
 * Provides an output-configuration call whose empty body has no effect.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

public final class FmodOutputHelper {
    // no-op
    public static void configureOutput(FmodOutputListener listener, boolean start) {
    }
}
