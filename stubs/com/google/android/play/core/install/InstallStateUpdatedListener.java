// Stand-in for Play Core's InstallStateUpdatedListener (Google Play in-app update), which no Maven
// registry serves.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
