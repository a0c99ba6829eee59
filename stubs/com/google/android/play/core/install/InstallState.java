// Stand-in for Play Core's InstallState (Google Play in-app update), which no Maven registry
// serves: the install state handed to an InstallStateUpdatedListener.
package com.google.android.play.core.install;

public class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
