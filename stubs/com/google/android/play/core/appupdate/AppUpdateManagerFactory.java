// Stand-in for Play Core's AppUpdateManagerFactory (Google Play in-app update), which no Maven
// registry serves.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
