/*
 * Checks that, when no ad comes from the other network, the native slot on AdScreen is filled from
 * the house feed that a local FeedServer serves. setUp resets AdScreen's ad state, starts the
 * server and points ad loading at it through the app's preferences; tearDown stops it. The test
 * builds the slot and populates its template, then requests an ad with a callback that shows it on
 * load. It polls until the callback reports and checks that the slot shows the feed's title.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.mad.server.FeedServer;
import androidx.appcompat.mad.widget.NativeAdView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCallback;
import unnamed.AdEndpoints;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.NativeAdConfig;
import unnamed.NativeAdHelper;
import unnamed.NativeAdLoader;
import unnamed.PermissionRequest;

@RunWith(RobolectricTestRunner.class)
public class NativeSlotTest {

    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        AdScreen.resetAds();
        Context app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port; baseUrl() then reports the one chosen.
        server = FeedServer.start(0, app.getPackageName());
        // packageName + "_preferences" is the default shared preferences file; commit() writes
        // synchronously, so the url is stored before the screen is built.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString(AdEndpoints.KEY_SERVER_URL, server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutAnAdMobAdTheHouseFeedFillsTheNativeSlot() throws InterruptedException {
        AdScreen screen = Robolectric.buildActivity(AdScreen.class).setup().get();
        NativeAdView slot = new NativeAdView(screen);
        screen.adContainer.addView(slot);
        slot.setDefaultShimmerTimeout();
        NativeAdConfig config = new NativeAdConfig()
                .setMadLayout(R.layout.app_exit_ad_mad_native_large)
                .setUnifiedLayout(R.layout.app_exit_ad_unified_large);
        // The template view is populated first, so the test can later check that it is hidden once
        // an ad is shown.
        NativeAdHelper.populate(screen, slot.getTemplateView(), true, config, null);

        List<Object> loaded = new ArrayList<>();
        // Each callback adds one entry, either the slot type on load or the error on failure, so a
        // non-empty list ends the wait.
        screen.loadNativeAd(slot.getMonetizeView(), new AdRequest(), new AdCallback() {
            @Override
            public void onAdLoaded(PermissionRequest slotType, ViewGroup container, Object ad) {
                loaded.add(slotType);
                NativeAdLoader.showNativeAd(screen, container, AdSize.NATIVE_LARGE, config, ad);
            }

            @Override
            public void onAdFailed(PermissionRequest slotType, ViewGroup container, String error) {
                loaded.add(error);
            }
        });
        // Polls for up to 30 s of real time, idling the main looper between sleeps so the server
        // reply can be delivered.
        long end = System.currentTimeMillis() + 30000;
        while (loaded.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly one load of type MAD with no failure; the feed's title is shown and the template
        // view is GONE.
        assertEquals(List.of(PermissionRequest.MAD), loaded);
        TextView title = slot.getMonetizeView().findViewById(R.id.native_ad_title);
        assertEquals("Notes (stand-in ad)", title.getText().toString());
        assertEquals(View.GONE, slot.getTemplateView().getVisibility());
    }
}
