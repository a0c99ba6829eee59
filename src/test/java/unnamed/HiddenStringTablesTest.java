/*
 * Checks that KeyboardUtils and ConfigStrings initialise and run under Robolectric's application:
 * each test passes as long as no call throws, and ConfigStrings must also return null for both
 * config and settings.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The string tables' encoded source is empty here: each class must still load and work without them. */
@RunWith(RobolectricTestRunner.class)
public class HiddenStringTablesTest {

    @Test
    public void keyboardUtilsLoads() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new View(app);
        // No assertion here: showing and hiding only must not throw.
        KeyboardUtils.showKeyboard(app, view);
        KeyboardUtils.hideKeyboard(app, view);
    }

    @Test
    public void configStringsLoadsAndFindsNoConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(ConfigStrings.loadConfig(app));
        assertNull(ConfigStrings.loadSettings(app));
    }
}
