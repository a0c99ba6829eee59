package unnamed;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CaptureConfig;

public class ConfigChecker {

    /**
     * Defaults to enabled when no OptionSupport is registered.
     */
    public boolean isEnabled() {
        OptionSupport checkerConfigManager = ConfigRegistry.get(OptionSupport.class);
        if (checkerConfigManager != null) {
            return checkerConfigManager.isSupported(CaptureConfig.OPTION_ROTATION);
        }
        return true;
    }

    public boolean isSupportedFormat(ImageProxy image) {
        OptionSupport checkerConfigManager = ConfigRegistry.get(OptionSupport.class);
        // Same option check as isEnabled, then the image format must also equal 256.
        if (checkerConfigManager == null || checkerConfigManager.isSupported(CaptureConfig.OPTION_ROTATION)) {
            return image.getFormat() == 256;
        }
        return false;
    }

}
