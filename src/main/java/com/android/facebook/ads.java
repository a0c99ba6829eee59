/*
 * Initializes the AudienceNetworkAds SDK only when it reports that it is not yet initialized. Any
 * Throwable from the check or the call is dropped.
 */
package com.android.facebook;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Start-up of Meta Audience Network, which the home screen runs before it is created. Safe to run
 * more than once.
 */
public final class ads {

    private ads() {
    }

    public static void get(Context context) {
        try {
            if (!AudienceNetworkAds.isInitialized(context)) {
                // getApplicationContext can return null, and the given context is then used
                // instead.
                AudienceNetworkAds.initialize(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        } catch (Throwable ignored) {
        }
    }
}
