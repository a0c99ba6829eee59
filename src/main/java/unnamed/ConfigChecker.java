package unnamed;

import androidx.camera.core.a2;
import androidx.camera.core.impl.l0;

public class ConfigChecker {

    /**
     * Defaults to enabled when no OptionSupport is registered.
     */
    public boolean isEnabled() {
        OptionSupport checkerConfigManager = ConfigRegistry.get(OptionSupport.class);
        if (checkerConfigManager != null) {
            return checkerConfigManager.isSupported(l0.a_4);
        }
        return true;
    }

    public boolean isSupportedFormat(a2 image) {
        OptionSupport checkerConfigManager = ConfigRegistry.get(OptionSupport.class);
        // Same option check as isEnabled, then the image format must also equal 256.
        if (checkerConfigManager == null || checkerConfigManager.isSupported(l0.a_4)) {
            return image.O0() == 256;
        }
        return false;
    }

}
