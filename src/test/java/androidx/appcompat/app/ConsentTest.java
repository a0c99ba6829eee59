/*
 * Launches the splash activity with a preset consent status and checks the result in
 * AdSettings.nonPersonalized and in the ad request. setUp stores the flag that asks for consent.
 * tearDown resets the consent status and both static flags, which would otherwise carry over into
 * later tests.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdLogHelper;
import unnamed.AdSettings;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * The subclass exists only to apply R.style.AppTheme before super.onCreate builds the
     * activity.
     */
    public static class Splash extends SplashAdActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // The stored ad config asks for consent.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("ADMOB_REQUEST_CONSENT", true).commit();
    }

    @After
    public void tearDown() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        AdSettings.admobRequestConsent = false;
        AdSettings.nonPersonalized = false;
    }

    @Test
    public void theUsersConsentIsStoredInTheAdSettings() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // setup drives the activity through create, start and resume, so the consent handling runs
        // before the check.
        Robolectric.buildActivity(Splash.class).setup();
        assertTrue(AdSettings.nonPersonalized);
        // The request that banner and native loads build asks AdMob for non-personalized ads.
        assertEquals("1", AdLogHelper.newAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The same static state is reused, so the second launch has to switch the flag back to
        // false.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        Robolectric.buildActivity(Splash.class).setup();
        assertFalse(AdSettings.nonPersonalized);
        // With personalized consent no AdMob extras bundle is attached at all, so the bundle is
        // null rather than holding an npa of "0".
        assertNull(AdLogHelper.newAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
