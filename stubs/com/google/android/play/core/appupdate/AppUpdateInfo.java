// Stand-in for Play Core's AppUpdateInfo (Google Play in-app update), which no Maven registry
// serves: what the Play Store reports about an update of this app.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** Only an available update can be started, whatever its type. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == AppUpdateManager.UPDATE_AVAILABLE;
    }
}
