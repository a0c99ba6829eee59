// Stand-in for the FMOD Engine's Java side (org.fmod.FMOD from the FMOD Android SDK, which no
// registry serves). Only the members AiSound calls. It keeps whether the engine is initialised and
// the context it was given; the engine's work itself is done by org.fmod.shadows.ShadowAiSound.
package org.fmod;

import android.content.Context;

public class FMOD {
    private static Context context;

    public static synchronized void init(Context ctx) {
        context = ctx;
    }

    public static synchronized boolean checkInit() {
        return context != null;
    }

    public static synchronized void close() {
        context = null;
    }
}
