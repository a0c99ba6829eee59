/*
 * Checks for Play in-app updates on every resume while the remote flag CHECK_APP_UPDATE is on. The
 * first check creates an AppUpdateManager, registers an install-state listener and may start an
 * update flow. Later checks, while that manager exists, only look for a download that has
 * finished. When a download is complete, whether the listener or a check reports it, a dialog that
 * cannot be cancelled offers a restart, which calls completeUpdate. The manager and listener are
 * dropped on destroy or once the install is done, so the next check starts over.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.RemoteConfig;

public class InAppUpdateActivity extends AppCompatActivity {
    /**
     * Set together with installStateListener: both are null before the first check and after
     * unregisterUpdateListener.
     */
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateListener;

    /**
     * Keeps dialogs from stacking. It is cleared on dismiss, so a later download can show the
     * dialog again.
     */
    private final AtomicBoolean dialogShown = new AtomicBoolean();

    /**
     * Errors from unregistering are swallowed, and both fields are cleared in every case.
     */
    private void unregisterUpdateListener() {
        if (appUpdateManager != null && installStateListener != null) {
            try {
                appUpdateManager.unregisterListener(installStateListener);
            } catch (Throwable ignored) {
            }
        }
        appUpdateManager = null;
        installStateListener = null;
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (appUpdateManager != null) {
            try {
                // Errors are swallowed, so a failed start leaves no flow and gives no report.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, this, 123456);
            } catch (Throwable ignored) {
            }
        }
    }

    protected void checkForAppUpdate() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        if (remoteConfig.getBoolean("CHECK_APP_UPDATE", false)) {
            try {
                // A manager already exists, so this check only tests for a finished download and
                // starts no new flow.
                if (appUpdateManager != null) {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> onUpdateInfoChecked(appUpdateInfo));
                    return;
                }
                // The listener is created before the manager so that it can be registered straight
                // after creation.
                installStateListener = state -> onInstallStateChanged(state);
                appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
                appUpdateManager.registerListener(installStateListener);
                // Only this first check goes to onUpdateAvailable, which may start a flow.
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> onUpdateAvailable(appUpdateInfo));
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Each return to the screen checks for an update, or for one whose download has finished. */
    @Override
    protected void onResume() {
        super.onResume();
        checkForAppUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterUpdateListener();
    }

    /**
     * The dialog is shown only if getAndSet finds the flag clear; synchronized adds a second guard
     * when it is called from several threads.
     */
    protected synchronized void showUpdateReadyDialog() {
        if (!dialogShown.getAndSet(true)) {
            // "Later" has no handler, so it only dismisses, and onDialogDismissed then clears the
            // flag.
            new WeakAlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("New app is ready")
                    .setMessage("An update has just been downloaded.")
                    .setNegativeButton("Later", null)
                    .setPositiveButton("Restart", (dialog, which) -> onRestartClicked(dialog, which))
                    .setOnDismissListener(dialog -> onDialogDismissed(dialog))
                    .show();
        }
    }

    private void onUpdateInfoChecked(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadyDialog();
        }
    }

    /**
     * A finished install unregisters the listener and drops the manager.
     */
    private void onInstallStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadyDialog();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            unregisterUpdateListener();
        }
    }

    /**
     * If an update is available and its type is allowed, the flow starts. Otherwise, if an earlier
     * download has already finished, the restart dialog is shown.
     */
    private void onUpdateAvailable(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
            startUpdateFlow(appUpdateInfo);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadyDialog();
        }
    }

    /**
     * Does nothing if the manager was already dropped, for example after the install finished.
     */
    private void onRestartClicked(DialogInterface dialog, int which) {
        if (appUpdateManager != null) {
            try {
                appUpdateManager.completeUpdate();
            } catch (Throwable ignored) {
            }
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        dialogShown.set(false);
    }

}
