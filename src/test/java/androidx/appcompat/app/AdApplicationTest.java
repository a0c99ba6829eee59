/*
 * Writes ad settings into the default preferences file, runs the application's onCreate again and
 * checks that AdSettings holds the stored values and that PAGSdk reports a finished init.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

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
        // The values go into the same file SharedPrefsHelper reads, and commit writes them
        // synchronously before onCreate runs.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("ADMOB_APP_OPEN_ID", "ca-app-pub-1/open")
                .putString("IGNORE_APP_OPEN_AD", "SplashActivity")
                .putBoolean("AD_LOG", true)
                .putString("PANGLE_APP_ID", "standin-app")
                .commit();

        // Robolectric already created the application once; this second call reads the settings
        // just written.
        app.onCreate();

        assertEquals("ca-app-pub-1/open", AdSettings.admobAppOpenId);
        // Read from its own key, not copied from the app-open unit.
        assertEquals("SplashActivity", AdSettings.ignoreAppOpenAd);
        assertEquals(true, AdSettings.adLog);
        // Runs the tasks queued on the main looper before the init result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PAGSdk.isInitSuccess());
    }
}
