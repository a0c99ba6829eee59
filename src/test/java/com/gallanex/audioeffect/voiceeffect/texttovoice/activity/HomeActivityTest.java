/*
 * Runs the splash and home screens end to end. It follows the splash to home, opens each home
 * button and drawer item, and covers back handling with the drawer, the rating popup and the exit
 * dialog. The helpers advance the main looper's clock: idle by one second, and settle in five 200
 * ms steps, each followed by a manual computeScroll so the drawer's slide can finish without
 * drawing. Ad state and dialogs are reset before each test, and the tests set preference flags to
 * choose which back path runs.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.smartratingdialog.SmartAppRatingDialog;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The Robolectric application shared by the package-manager and preference calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdScreen.resetAds();
        ShadowDialog.reset();
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idles once so anything home posts during setup has run before the test clicks.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static void idle() {
        // Advances the looper clock by one second, running the tasks due in that time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the clock until the drawer's slide ends; nothing draws here, so its scroll is stepped by hand. */
    private static void settle(Activity activity) {
        // Five steps of 200 ms give the drawer one second of looper time to finish its slide.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            drawer(activity).computeScroll();
        }
    }

    private static DrawerLayout drawer(Activity activity) {
        return activity.findViewById(R.id.drawerLayout);
    }

    @Test
    public void splashWaitsForItsAdsThenOpensHomeAndIgnoresBack() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Back is ignored while the splash is up.
        splash.onBackPressed();
        Intent next = null;
        // Polls up to 120 one-second steps for the splash to start its next screen, so the
        // splash's waits must end within two minutes of looper time.
        for (int second = 0; second < 120 && next == null; second++) {
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        for (int id : new int[]{R.id.btnRecord, R.id.btnTxtRecord, R.id.btnDevice, R.id.btnSaved}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void homeButtonsAndDrawerItemsOpenTheirScreens() {
        // Granted up front, so buttons that may need storage open their screens at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = home();
        // Each row holds the clicked view id, the activity class it should start, and the expected
        // key_type_device extra, or null when the extra is not checked.
        Object[][] screens = {
                {R.id.btnRecord, RecordActivity.class, null},
                {R.id.btnTxtRecord, TextToAudioActivity.class, null},
                {R.id.btnDevice, MusicDeviceActivity.class, 0},
                {R.id.btnSaved, MusicDeviceActivity.class, 1},
                {R.id.ivVip, InAppBillingActivity.class, null},
                {R.id.tvUpdateToPro, InAppBillingActivity.class, null},
        };
        for (Object[] screen : screens) {
            home.findViewById((int) screen[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), started.getComponent().getClassName());
            if (screen[2] != null) {
                // -1 is the default when the extra is missing, so a missing extra fails the check.
                assertEquals(screen[2], started.getIntExtra("key_type_device", -1));
            }
        }

        // The drawer opens and closes from both its buttons.
        for (int id : new int[]{R.id.ivDrawer, R.id.tvSetting}) {
            home.findViewById(id).performClick();
            settle(home);
            assertTrue(drawer(home).isDrawerOpen(GravityCompat.START));
            home.findViewById(id).performClick();
            settle(home);
            assertFalse(drawer(home).isDrawerVisible(GravityCompat.START));
        }

        // The page addresses are empty settings of the build, so those items open nothing.
        for (int id : new int[]{R.id.tvMoreApp, R.id.tvPrivacyPolicy}) {
            home.findViewById(id).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        home.findViewById(R.id.tvRateUs).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.tvFeedBack).performClick();
        // The started Intent is a chooser, so the real feedback Intent is read from its
        // EXTRA_INTENT.
        Intent feedback = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        home.findViewById(R.id.tvShareApp).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must end with the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));

        home.findViewById(R.id.tvFav).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SmartAppRatingDialog);
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingOrShowsTheExitDialog() {
        HomeActivity home = home();
        drawer(home).openDrawer(GravityCompat.START);
        settle(home);
        home.onBackPressed();
        settle(home);
        assertFalse(drawer(home).isDrawerVisible(GravityCompat.START));
        // Back only closed the drawer, with no dialog shown yet.
        assertNull(ShadowDialog.getLatestDialog());

        // Rating popups switched off: back shows the exit dialog; Close keeps the screen, Exit leaves.
        SharedPrefsHelper.putBoolean(home, "SHOW_POPUP_RATING", false);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof WeakAlertDialog && exit.isShowing());
        exit.findViewById(R.id.btn_close).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onceTheExitAdCapIsReachedBackAsksForARatingWhoseExitLeaves() {
        HomeActivity home = home();
        SharedPrefsHelper.putBoolean(home, "SHOW_POPUP_RATING", false);
        // Writes AD_DIALOG_MAX_SHOW as 0 into the app's default preferences file, so the exit-ad
        // cap is already reached.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putInt("AD_DIALOG_MAX_SHOW", 0).commit();
        home.onBackPressed();
        idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof SmartAppRatingDialog && rating.isShowing());
        assertEquals(View.VISIBLE, rating.findViewById(R.id.smd_btn_exit).getVisibility());
        rating.findViewById(R.id.smd_btn_exit).performClick();
        idle();
        assertFalse(rating.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theExitDialogGoesAwayWhenItsAdFailsToLoad() throws InterruptedException {
        HomeActivity home = home();
        SharedPrefsHelper.putBoolean(home, "SHOW_POPUP_RATING", false);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No network fills and the house feed has no server here: the load fails off the main thread.
        for (int i = 0; i < 600 && exit.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(exit.isShowing());
        // The failed load closes only the dialog, and home stays open.
        assertFalse(home.isFinishing());
    }
}
