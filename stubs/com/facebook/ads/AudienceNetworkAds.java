// Stand-in for Meta Audience Network's AudienceNetworkAds (SDK start-up). The real SDK starts its
// own process and contacts Meta; here initialization only records that it was done.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
