/*
 * Offers static calls to add, remove and clear play-sound listeners, but all three bodies are
 * empty, so no listener is kept or notified.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

public final class FmodPlaySoundHelper {
    // no-op
    public static void addPlaySoundListener(FmodPlaySoundListener listener) {
    }

    // no-op
    public static void removePlaySoundListener(FmodPlaySoundListener listener) {
    }

    // no-op
    public static void clearPlaySoundListener(FmodPlaySoundListener listener) {
    }
}
