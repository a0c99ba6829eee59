package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdSettings;

import standin.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class InterstitialOnBackTest {

    @Before
    public void setUp() {
        // Also called in tearDown, so settings such as interstitialMaxClick start each test the
        // same way.
        AdScreen.resetAds();
        AdNetworks.setFill(AdNetworks.PANGLE, true);
        AdSettings.pangleAppId = "standin-app";
        AdSettings.pangleInterstitialId = "standin-interstitial";
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        AdScreen.resetAds();
    }

    /** A screen whose interstitial (Pangle's stand-in) is loaded. */
    private static AdScreen loadedScreen() {
        AdScreen screen = Robolectric.buildActivity(AdScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isInterstitialReady());
        return screen;
    }

    private static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void backShowsTheInterstitialAndLeavesOnceItIsClosed() {
        AdScreen screen = loadedScreen();
        screen.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adShowing());
        // The screen waits for the ad to close before it finishes.
        assertFalse(screen.isFinishing());

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withOneAdInTwoRequestsOnlyEveryOtherBackShowsIt() {
        // 2 means one ad per two requests. The loop below builds two screens, and the test expects
        // the ad on only one of them.
        AdSettings.interstitialMaxClick = 2;
        int ads = 0;
        for (int i = 0; i < 2; i++) {
            // Cleared each round so adShowing sees only this round's dialog.
            ShadowDialog.reset();
            AdScreen screen = loadedScreen();
            screen.handleBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            if (adShowing()) {
                ads++;
                ShadowDialog.getLatestDialog().dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(screen.isFinishing());
        }
        assertEquals(1, ads);
    }

    @Test
    public void aRateOfZeroLeavesWithoutAnAd() {
        // A rate of 0 means no back press shows the ad, even with one loaded.
        AdSettings.interstitialRate = 0;
        AdScreen screen = loadedScreen();
        screen.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adShowing());
        assertTrue(screen.isFinishing());
    }
}
