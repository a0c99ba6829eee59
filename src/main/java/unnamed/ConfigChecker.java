/*
 * Both checks look up an OptionSupport through ConfigRegistry and treat the rotation option as
 * supported when none is registered. isSupportedFormat also requires the image to be JPEG.
 */
package unnamed;

import android.graphics.ImageFormat;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CaptureConfig;

public class ConfigChecker {

    public boolean isEnabled() {
        OptionSupport optionSupport = ConfigRegistry.get(OptionSupport.class);
        if (optionSupport != null) {
            return optionSupport.isSupported(CaptureConfig.OPTION_ROTATION);
        }
        // With no OptionSupport registered, the check defaults to enabled.
        return true;
    }

    public boolean isSupportedFormat(ImageProxy image) {
        OptionSupport optionSupport = ConfigRegistry.get(OptionSupport.class);
        // Same option check as isEnabled, then the image must also be a JPEG.
        if (optionSupport == null || optionSupport.isSupported(CaptureConfig.OPTION_ROTATION)) {
            return image.getFormat() == ImageFormat.JPEG;
        }
        return false;
    }

}
