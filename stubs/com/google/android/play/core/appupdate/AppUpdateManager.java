// Stand-in for Play Core's AppUpdateManager (Google Play in-app update), which no Maven registry
// serves. There is no Play Store here, so it reports that no update is available and never
// downloads or installs one, unless a test's own call (registerTestUpdate) offers an update. Then
// a started update flow is accepted and downloaded at once (listeners hear DOWNLOADING, then
// DOWNLOADED, on the main thread), and completeUpdate installs it (listeners hear INSTALLED;
// isTestUpdateInstalled turns true). Only the members InAppUpdateActivity calls, and the test hooks.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {

    static final int UPDATE_NOT_AVAILABLE = 1;
    static final int UPDATE_AVAILABLE = 2;

    // The update offered by a test, shared by every manager as the Play Store would be.
    private static boolean testUpdateOffered;
    private static int testInstallStatus = InstallStatus.UNKNOWN;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    /** Test hook: from now on the Play Store offers an update of this app. */
    public static synchronized void registerTestUpdate() {
        testUpdateOffered = true;
        testInstallStatus = InstallStatus.UNKNOWN;
    }

    /** Test hook: the offered update was installed through completeUpdate. */
    public static synchronized boolean isTestUpdateInstalled() {
        return testInstallStatus == InstallStatus.INSTALLED;
    }

    /** Test hook: back to no update at all. */
    public static synchronized void resetTestUpdate() {
        testUpdateOffered = false;
        testInstallStatus = InstallStatus.UNKNOWN;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        synchronized (AppUpdateManager.class) {
            // Once a download has begun, this reports UPDATE_NOT_AVAILABLE; Play reports
            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS for a developer-started update that is under
            // way.
            boolean available = testUpdateOffered && testInstallStatus == InstallStatus.UNKNOWN;
            return new Task<>(new AppUpdateInfo(available ? UPDATE_AVAILABLE : UPDATE_NOT_AVAILABLE, testInstallStatus));
        }
    }

    /** Starts the download of an available update; false when there is none. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        // No Play dialog is shown and the activity's onActivityResult never receives requestCode
        // here; in the real flow, Play reports the user's choice there.
        synchronized (AppUpdateManager.class) {
            if (info == null || !info.isUpdateTypeAllowed(appUpdateType) || !testUpdateOffered) {
                return false;
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> setStatus(InstallStatus.DOWNLOADING));
        main.post(() -> setStatus(InstallStatus.DOWNLOADED));
        return true;
    }

    /** Installs a downloaded update; with nothing downloaded there is nothing to install. */
    public Task<Void> completeUpdate() {
        synchronized (AppUpdateManager.class) {
            if (testInstallStatus != InstallStatus.DOWNLOADED) {
                return new Task<>(null);
            }
        }
        // Here the app keeps running and listeners hear INSTALLED; with Play, completing an update
        // in the foreground restarts the app.
        new Handler(Looper.getMainLooper()).post(() -> setStatus(InstallStatus.INSTALLED));
        return new Task<>(null);
    }

    private void setStatus(int status) {
        synchronized (AppUpdateManager.class) {
            testInstallStatus = status;
        }
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(status));
        }
    }
}
