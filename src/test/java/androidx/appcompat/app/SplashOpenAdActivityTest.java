package androidx.appcompat.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
