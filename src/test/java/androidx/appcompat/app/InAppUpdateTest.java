/*
 * Robolectric tests for the in-app update prompt of an InAppUpdateActivity subclass. setUp clears
 * Robolectric's dialog record and registers a test update with AppUpdateManager. Each test then
 * builds the screen and drains the main looper so the update check and any dialog it posts have
 * run. tearDown removes the test update and activates an empty remote config, so neither the
 * update nor the CHECK_APP_UPDATE flag carries into the next test.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    /**
     * The theme is set before super.onCreate so it is already in place when the superclass builds
     * its views and dialogs.
     */
    public static class Screen extends InAppUpdateActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() {
        // Without this, getLatestDialog could return a dialog left by an earlier test, and the
        // assertNull in the second test would fail for the wrong reason.
        ShadowDialog.reset();
        AppUpdateManager.registerTestUpdate();
    }

    @After
    public void tearDown() {
        AppUpdateManager.resetTestUpdate();
        RemoteConfig.getInstance().activate(Collections.emptyMap());
    }

    @Test
    public void aDownloadedUpdateAsksForARestartAndRestartInstallsIt() {
        // The flag must be active before the activity is built, because the update check runs
        // during setup.
        RemoteConfig.getInstance().activate(Collections.singletonMap("CHECK_APP_UPDATE", "true"));
        Robolectric.buildActivity(Screen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New app is ready", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button triggers the restart, and the idle lets the install work it posts
        // run before the assertion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUpdateManager.isTestUpdateInstalled());
    }

    @Test
    public void withoutTheRemoteFlagNoUpdateIsLookedFor() {
        Robolectric.buildActivity(Screen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // With the flag unset, the update check never runs, so no dialog exists at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
