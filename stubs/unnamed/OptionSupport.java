// Stands in for the camera library's device quirk that ConfigChecker looks up: it tells whether a
// capture option may be used on this device.
package unnamed;

import androidx.camera.core.impl.Config;

public interface OptionSupport {
    boolean isSupported(Config.Option<?> option);
}
