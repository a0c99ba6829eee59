/*
 * Checks where a banner ends up in an AdScreen's container. The load either fills and adds one
 * AdView to a visible container, or fails and leaves the container empty and GONE. Only the AdMob
 * fill setting differs between the two tests.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdSettings;

import standin.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class BannerSlotTest {

    @Before
    public void setUp() {
        AdScreen.resetAds();
        // Set before each test because the banner load reads these AdMob ids.
        AdSettings.admobAppId = "ca-app-pub-standin~app";
        AdSettings.admobSmartBannerId = "ca-app-pub-standin/banner";
    }

    @After
    public void tearDown() {
        AdScreen.resetAds();
    }

    /**
     * Builds the screen, asks for a banner in its own container and idles the looper so the load's
     * result is applied before the caller checks the container.
     */
    private static AdScreen screenWithBanner() {
        AdScreen screen = Robolectric.buildActivity(AdScreen.class).setup().get();
        screen.loadBannerAd(screen.adContainer);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aFilledBannerShowsInTheContainer() {
        AdNetworks.setFill(AdNetworks.ADMOB, true);
        AdScreen screen = screenWithBanner();
        assertEquals(View.VISIBLE, screen.adContainer.getVisibility());
        assertEquals(1, screen.adContainer.getChildCount());
        assertTrue(screen.adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aFailedBannerLeavesTheContainerEmptyAndHidden() {
        // No AdMob fill is set in this test, and the test expects the load to fail.
        AdScreen screen = screenWithBanner();
        assertEquals(View.GONE, screen.adContainer.getVisibility());
        assertEquals(0, screen.adContainer.getChildCount());
    }
}
