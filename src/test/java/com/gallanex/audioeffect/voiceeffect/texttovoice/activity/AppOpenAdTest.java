package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdSettings;

import standin.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /**
     * Rebuilt in every setUp, so each test drives a fresh screen through pause and resume.
     */
    private ActivityController<AdScreen> screen;

    @Before
    public void setUp() {
        // Called again in tearDown, so each test starts from the same AdScreen ad state.
        AdScreen.resetAds();
        AdNetworks.setFill(AdNetworks.PANGLE, true);
        AdSettings.pangleAppId = "standin-app";
        AdSettings.pangleAppOpenId = "standin-open";
        // The tests wait 150 ms, longer than this 100 ms cooldown, so the ad is allowed on return.
        AdSettings.adCooldownMillis = 100;
        ShadowDialog.reset();
        // The first resume preloads the open ad from Pangle's stand-in.
        screen = Robolectric.buildActivity(AdScreen.class).setup();
        // Runs the callbacks the preload posted to the main looper, so the ad is ready before a
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AdScreen.resetAds();
    }

    private void leaveAndReturnAfter(long millis) throws InterruptedException {
        screen.pause();
        // The wait is real time through Thread.sleep, not the looper's clock.
        Thread.sleep(millis);
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * False when no dialog has been created since ShadowDialog.reset in setUp.
     */
    private static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void returnAfterTheCooldownShowsTheOpenAdAndLogsItsDismissal() throws InterruptedException {
        leaveAndReturnAfter(150);
        assertTrue(adShowing());

        ShadowDialog.getLatestDialog().dismiss();
        // Lets the dismissal callbacks run before the analytics log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").stream()
                .anyMatch(log -> log.msg.startsWith("ad_open_dismissed")));
    }

    @Test
    public void expectNoAdOnReturnKeepsTheAdAwayAfterLeavingForAnotherApp() throws InterruptedException {
        screen.get().expectNoAdOnReturn();
        // Opened from the application context, as an ad's link is, not through the screen.
        screen.get().getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://example.org/")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        leaveAndReturnAfter(150);
        assertFalse(adShowing());
    }
}
