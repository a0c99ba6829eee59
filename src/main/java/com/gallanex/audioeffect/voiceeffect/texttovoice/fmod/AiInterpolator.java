/*
 * Integer constants for the interpolation modes that AiSound.setInterpolator takes.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

public @interface AiInterpolator {
    int NONE = 0;
    int DECELERATION = 1;
    int ACCELERATE = 2;
}
