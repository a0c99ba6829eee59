/*
 * Drives BaseActivity's storage-permission flow through a small subclass, StorageScreen. That
 * subclass counts how often its content opens and records each result passed to
 * onPermissionResult. A test calls open, replays the system's answer through answer, then reads
 * the AlertDialog the base shows and taps its buttons with click. The tests cover three outcomes:
 * a denial that may be asked again, a blocked permission that leads to the settings page, and the
 * write-settings check.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileSelectListener;
import unnamed.PermissionRequest;

// MyApplication compiles only with the splash and home screens; until then its base runs.
@RunWith(RobolectricTestRunner.class)
public class BaseActivityPermissionTest {

    /**
     * The two permissions a storage request names. answer sends them in this order, matching each
     * entry of DENIED or GRANTED.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One entry per STORAGE permission, so both arrays must keep STORAGE's length.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    /** A small screen that opens its content once storage is granted, as the app's screens do. */
    public static class StorageScreen extends BaseActivity {
        /**
         * One entry is added per onPermissionResult call, so List.of(true) means exactly one
         * granted result.
         */
        final List<Boolean> results = new ArrayList<>();
        /**
         * Incremented only by onGranted, so it counts how often the content opened.
         */
        int opened;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        void open() {
            requestStoragePermission(new FileSelectListener() {
                @Override
                public void onGranted(PermissionRequest request) {
                    opened++;
                }

                @Override
                public void onDenied(PermissionRequest request) {
                    // On denial the base's explanation dialog is shown. Its buttons decide whether
                    // to ask again or go to settings.
                    showPermissionDenied(request);
                }
            });
        }

        @Override
        protected void onPermissionResult(boolean granted) {
            // The base runs first, so results is recorded after the base has handled the answer.
            super.onPermissionResult(granted);
            results.add(granted);
        }
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test unless a dialog was created and is still showing.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Answers the last permission request the way the system does. */
    private static void answer(StorageScreen screen, int[] results) {
        // Builds the result Intent that the system returns for a permission request, with the
        // names and per-permission results under the platform's extra keys.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Dispatches that result to the request code of the most recent request, so the answer
        // always goes to the latest open call.
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(screen).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    private static void click(AlertDialog dialog, int which) {
        Button button = dialog.getButton(which);
        button.performClick();
        // Idles the looper so anything the click posted, such as a new request or dismissal, runs
        // before the caller checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void requestThenDenialExplainsThenGrantReportsTrue() {
        StorageScreen screen = Robolectric.buildActivity(StorageScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        screen.open();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(STORAGE.length, request.requestedPermissions.length);

        // The user refuses but may still be asked: the explanation offers to ask again.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        answer(screen, DENIED);
        AlertDialog dialog = latestDialog();
        assertEquals(screen.getString(R.string.dialog_message_storage_permission),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(screen.getString(R.string.dialog_button_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(0, screen.opened);

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadow.getLastRequestedPermission();
        // Identity comparison: OK must have issued a new request, not left the old one in place.
        assertTrue(again != request);
        // Grants in the shadow application first, so the later open finds the permission already
        // held.
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        answer(screen, GRANTED);
        assertEquals(List.of(true), screen.results);

        // Once held, the screen opens at once without asking.
        screen.open();
        assertEquals(1, screen.opened);
        // The same request object shows open granted at once without asking again.
        assertTrue(shadow.getLastRequestedPermission() == again);
    }

    @Test
    public void blockedPermissionLeadsToSettingsAndExitReportsFalse() {
        StorageScreen screen = Robolectric.buildActivity(StorageScreen.class).setup().get();
        screen.open();
        // Refused with "don't ask again": no rationale, so only the settings page can grant it.
        answer(screen, DENIED);

        AlertDialog dialog = latestDialog();
        assertEquals(screen.getString(R.string.dialog_button_settings), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // Checked again without the permission, which brings back the dialog. Its negative button
        // reports false, the only result recorded in this test.
        screen.checkStoragePermission();
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(false), screen.results);
    }

    @Test
    public void checkWriteSettingsLeadsToTheSystemPageWhenNotGranted() {
        StorageScreen screen = Robolectric.buildActivity(StorageScreen.class).setup().get();
        // The user has not allowed the app to modify system settings.
        shadowOf(screen.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(PermissionActivity.checkWriteSettings(screen));
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The package is written out in full here, where the other test uses getPackageName.
        assertEquals("package:" + "com.gallanex.audioeffect.voiceeffect.texttovoice", intent.getDataString());
    }
}
