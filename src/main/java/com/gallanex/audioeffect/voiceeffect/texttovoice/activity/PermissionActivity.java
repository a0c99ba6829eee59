/*
 * A base class for screens that need storage access, plus a static check for the permission to
 * write system settings. A subclass calls checkStoragePermission and gets its answer through
 * onPermissionResult: true at once when the permissions are already held, otherwise after a dialog
 * that cannot be cancelled. In that dialog, Exit reports false. The positive button either asks
 * the system under request code 1003, with the answer arriving in onRequestPermissionsResult, or
 * opens the app's settings page, which reports nothing back. Subclasses can replace the permission
 * list, the dialog message and the result hook.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppOpenAdActivity;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.core.app.ActivityCompat;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import unnamed.ActivityUtils;
import unnamed.PermissionUtils;

public abstract class PermissionActivity extends AppOpenAdActivity {

    /**
     * The default set returned by getRequiredPermissions. It is used for both the check and the
     * request, so a subclass that overrides the getter changes both.
     */
    private static final String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns true below Android M, or when the permission is already held. Otherwise it shows a
     * dialog and returns false at once, so the caller's action is skipped and the user has to try
     * again after granting.
     */
    public static boolean checkWriteSettings(Context context) {
        // Check if we have permission to write system settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            new WeakAlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_permissions)
                    .setMessage(R.string.dialog_message_write_settings_permission)
                    .setCancelable(true)
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .setPositiveButton(R.string.dialog_button_ok, (dialogInterface, which) -> {
                        // Opens the system page for managing write-settings access for the package
                        // named in this Uri.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:com.gallanex.audioeffect.voiceeffect.texttovoice"));
                        context.startActivity(intent);
                    }).show();
            // False is returned while the dialog is still open, before the user has chosen
            // anything.
            return false;
        }
        return true;
    }

    private void onExitClick(DialogInterface dialogInterface, int which) {
        onPermissionResult(false);
    }

    private void onPermissionSettingsClick(boolean canRequest, DialogInterface dialogInterface, int which) {
        requestOrOpenSettings(canRequest);
    }

    /**
     * With canRequest true it asks the system directly under code 1003, answered in
     * onRequestPermissionsResult. With false it opens the app's details page in its own task. Any
     * failure is swallowed and no result is reported.
     */
    private void requestOrOpenSettings(boolean canRequest) {
        try {
            if (canRequest) {
                // Below Android M nothing is requested here, so no result arrives through
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(this, getRequiredPermissions(), 1003);
                }
            } else {
                expectNoAdOnReturn();
                Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        , Uri.parse("package:" + getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task, away from this
                // screen's back stack.
                appIntent.addCategory(Intent.CATEGORY_DEFAULT);
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appIntent);
            }
        } catch (Throwable ignored) {

        }
    }

    protected void checkStoragePermission() {
        // The permissions are checked each time, so a screen that already holds them never sees
        // the dialog.
        if (PermissionUtils.hasPermissions(this, getRequiredPermissions())) {
            onPermissionResult(true);
        } else {
            showPermissionDialog();
        }
    }

    protected String getPermissionMessage() {
        return getString(R.string.dialog_message_storage_permission);
    }

    protected String[] getRequiredPermissions() {
        return requiredPermissions;
    }

    /**
     * An empty hook. A subclass overrides it to act on the outcome: true when the permissions are
     * held or were granted, false on Exit or denial.
     */
    protected void onPermissionResult(boolean success) {

    }

    protected void showPermissionDialog() {
        // Worked out once, before the dialog is built. The positive label and the action taken on
        // click both use this one value, so they always agree.
        boolean canRequest = PermissionUtils.canRequestPermissions(this, getRequiredPermissions());
        // The dialog cannot be cancelled, so it closes only through Exit or the positive button.
        new WeakAlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.dialog_title_permissions)
                .setMessage(getPermissionMessage())
                .setNegativeButton(R.string.dialog_button_exit, this::onExitClick)
                .setPositiveButton(canRequest ? R.string.dialog_button_ok : R.string.dialog_button_settings
                        , (dialog, which) -> onPermissionSettingsClick(canRequest, dialog, which))
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1003 matches the request in requestOrOpenSettings. The alive check keeps the result
        // from reaching a screen that is finishing or destroyed.
        if (requestCode == 1003) {
            if (ActivityUtils.isActivityAlive(this)) {
                onPermissionResult(PermissionUtils.isAllGranted(this, permissions, grantResults));
            }
        }
    }
}
