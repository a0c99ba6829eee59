package androidx.appcompat.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AdNetworks;
import unnamed.AdManager;
import unnamed.AdSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdApplication.class)
public class SplashOpenAdActivityTest {

    public static class Splash extends SplashOpenAdActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void goToMainScreen() {
            finish();
        }
    }

    @Test
    public void firstOpenIsSeenOnceAndRemembered() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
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
            splash.showAdRunnable.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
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
        try {
            AdManager.getInstance().preload(null);
            shadowOf(Looper.getMainLooper()).idle();
            // The next load after this ad fails, so no ad is left ready for other tests.
            AdNetworks.reset();
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            splash.isFirstOpen();
            splash.showAdRunnable.run();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        } finally {
            AdSettings.pangleAppId = null;
            AdSettings.pangleAppOpenId = null;
        }
    }
}
