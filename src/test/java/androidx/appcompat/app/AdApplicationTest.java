package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdSettings;

@RunWith(RobolectricTestRunner.class)
public class AdApplicationTest {

    @Test
    public void startLoadsTheStoredAdSettings() {
        AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("ADMOB_APP_OPEN_ID", "ca-app-pub-1/open")
                .putString("IGNORE_APP_OPEN_AD", "SplashActivity")
                .putBoolean("AD_LOG", true)
                .commit();

        app.onCreate();

        assertEquals("ca-app-pub-1/open", AdSettings.admobAppOpenId);
        // Read from its own key, not copied from the app-open unit.
        assertEquals("SplashActivity", AdSettings.ignoreAppOpenAd);
        assertEquals(true, AdSettings.adLog);
    }
}
