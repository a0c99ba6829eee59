// Stand-in for Play Core's InstallStatus constants (Google Play in-app update), which no Maven
// registry serves: the states InAppUpdateActivity compares against, plus the state of "no
// update under way" and the download in progress.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADING = 2;
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
