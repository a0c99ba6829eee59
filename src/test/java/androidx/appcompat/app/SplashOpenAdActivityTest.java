/*
 * Robolectric tests for SplashOpenAdActivity under AdApplication. They cover the first-open flag
 * kept in shared preferences, an interstitial shown when the splash wait ends, and an open ad
 * preloaded by AdManager that shows as soon as the app's SplashActivity starts and leads on to
 * HomeActivity. Ad fill and ids are static fields in AdNetworks and AdSettings. Each test that
 * sets them clears them in a finally block, so a failed assertion does not leave fill switched on
 * for later tests.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.HomeActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AdNetworks;
import unnamed.AdManager;
import unnamed.AdSettings;
import unnamed.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdApplication.class)
public class SplashOpenAdActivityTest {

    public static class Splash extends SplashOpenAdActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        /**
         * Finishing here instead of opening the next screen keeps the test inside the splash, and
         * makes isFinishing show whether the wait ended without an ad.
         */
        @Override
        protected void goToMainScreen() {
            finish();
        }
    }

    @Test
    public void firstOpenIsSeenOnceAndRemembered() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The first call reports a first open and consumes it, so the very next call already
        // returns false.
        assertTrue(splash.isFirstOpen());
        assertFalse(splash.isFirstOpen());
        // A later launch still knows the app was opened before.
        assertFalse(Robolectric.buildActivity(Splash.class).setup().get().isFirstOpen());
    }

    @Test
    public void aLoadedInterstitialShowsWhenTheWaitEnds() {
        AdNetworks.setFill(AdNetworks.PANGLE, true);
        AdSettings.pangleAppId = "standin-app";
        AdSettings.pangleInterstitialId = "standin-interstitial";
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Not the first open: tier-one users get no ad on that one.
            splash.isFirstOpen();
            // The runnable is run directly, so the test does not wait out the splash delay.
            splash.showAdRunnable.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The splash is still alive, so the ad took the turn and goToMainScreen was not
            // reached.
            assertFalse(splash.isFinishing());
        } finally {
            AdNetworks.reset();
            AdSettings.pangleAppId = null;
            AdSettings.pangleInterstitialId = null;
        }
    }

    @Test
    public void anOpenAdReadyBeforeTheSplashShowsAtOnceThenHome() {
        AdNetworks.setFill(AdNetworks.PANGLE, true);
        AdSettings.pangleAppId = "standin-app";
        AdSettings.pangleAppOpenId = "standin-open";
        AdSettings.pangleInterstitialId = "standin-interstitial";
        try {
            // The preload runs before the splash is built, so an open ad is already loaded when
            // SplashActivity starts.
            AdManager.getInstance().preload(null);
            shadowOf(Looper.getMainLooper()).idle();
            // A later launch (tier one gets no ad on the first), of the app's splash with its 60 s wait.
            SharedPrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "FIRST_OPEN_APP", false);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // No looper idle comes between setup and this check, so the ad was shown during setup
            // itself, not after the wait.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Showing the ad used it up, so the manager holds no ready ad afterwards.
            assertFalse(AdManager.getInstance().isAdReady());
            // The next open ad fails to load, so none is left ready for other tests.
            AdNetworks.reset();
            // Closing the ad dialog is what lets the splash move on, once the posted work has run.
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AdNetworks.reset();
            AdSettings.pangleAppId = null;
            AdSettings.pangleAppOpenId = null;
            AdSettings.pangleInterstitialId = null;
        }
    }
}
