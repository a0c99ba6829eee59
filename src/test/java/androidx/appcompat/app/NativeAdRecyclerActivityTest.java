/*
 * Robolectric tests for NativeAdRecyclerActivity.requestAds, which loads a batch of native ads
 * through a CleverAdController and reports the outcome once to an AdRecyclerListener. The fill of
 * each network and its ids live in static fields (AdNetworks, AdSettings) that outlive a test.
 * Every test sets what it needs, and tearDown clears them. The listener records each callback in a
 * list, so the tests check both the order of the outcomes and how many there were.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdSettings;
import unnamed.CleverAdController;

import standin.AdNetworks;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRecyclerActivityTest {

    public static class Screen extends NativeAdRecyclerActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @After
    public void tearDown() {
        // These are static, so a value left here would decide which networks the next test can
        // reach.
        AdNetworks.reset();
        AdSettings.admobAppId = null;
        AdSettings.pangleAppId = null;
        AdSettings.adUnitId = null;
    }

    @Test
    public void aBatchOfNativeAdsIsRequestedAndReported() {
        // Only AdMob is given fill, so this batch can load from the first network.
        AdNetworks.setFill(AdNetworks.ADMOB, true);
        AdSettings.admobAppId = "ca-app-pub-standin~app";
        AdSettings.adUnitId = "ca-app-pub-standin/native";
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> results = new ArrayList<>();

        // Three ads are asked for, yet the expected list holds a single "loaded", so the listener
        // hears once per batch, not once per ad.
        screen.requestAds(new CleverAdController(screen), 3, null, new NativeAdRecyclerActivity.AdRecyclerListener() {
            @Override
            public void onAdError(String error) {
                results.add("error " + error);
            }

            @Override
            public void onAdsLoaded() {
                results.add("loaded");
            }
        });
        // The loading completes on posted work, so nothing is recorded until the looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), results);
    }

    @Test
    public void afterEveryNetworkFailedTheNextRequestStartsOverAtTheFirst() {
        // AdMob has no fill, Pangle and the house ads give no native batches: all three fail.
        AdSettings.admobAppId = "ca-app-pub-standin~app";
        AdSettings.pangleAppId = "standin-app";
        AdSettings.adUnitId = "ca-app-pub-standin/native";
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        CleverAdController controller = new CleverAdController(screen);
        List<String> results = new ArrayList<>();
        NativeAdRecyclerActivity.AdRecyclerListener listener = new NativeAdRecyclerActivity.AdRecyclerListener() {
            @Override
            public void onAdError(String error) {
                results.add("error");
            }

            @Override
            public void onAdsLoaded() {
                results.add("loaded");
            }
        };

        // With no network filling, this first request runs through every network and ends in one
        // error.
        screen.requestAds(controller, 1, null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // AdMob fill is turned on only after the failure, on the same controller, so the second
        // request loads only if the controller went back to AdMob instead of staying past the last
        // network.
        AdNetworks.setFill(AdNetworks.ADMOB, true);
        screen.requestAds(controller, 1, null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one error and then one load: the failed request did not report once per network.
        assertEquals(List.of("error", "loaded"), results);
    }
}
