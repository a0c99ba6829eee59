/*
 * Runs the ad library's start-up in a fixed order: settings stored on the device are loaded, the
 * remote configuration is laid over them when active, and Pangle is started last with the settings
 * in place. The class keeps no state, so every call redoes the whole sequence.
 */
package androidx.appcompat.app;

import android.content.Context;

import com.android.ads.bridge.pangle.PangleSdk;

import unnamed.AdConfig;
import unnamed.RemoteConfig;

/**
 * Start-up of the ad library: brings the ad settings into AdSettings and starts Pangle. Safe to
 * run more than once (the application and the home screen both run it); each run reads the sources
 * again.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        // Falls back to the passed context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prepare(appContext);
        configure(appContext);
        PangleSdk.initPangleSdk(appContext);
    }

    /**
     * Loads the settings kept on the device: the manifest's meta-data first, then the values stored
     * in the shared preferences, which win for every key they hold.
     */
    public static void prepare(Context context) {
        AdConfig.loadFromKeyedStore(context);
        AdConfig.loadFromSharedPrefs(context);
    }

    /** Applies the remote configuration over the stored settings once one is active. */
    public static void configure(Context context) {
        if (RemoteConfig.getInstance().isEnabled()) {
            AdConfig.loadFromRemoteConfig();
        }
    }
}
