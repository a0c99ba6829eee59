/*
 * Marks a quirk for devices whose upper-cased brand equals a fixed string and whose upper-cased
 * model is one of two listed models, so "sm-t580" also matches. isSupported accepts only preview
 * configs.
 */
package unnamed;

import android.os.Build;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.impl.Quirk;

import java.util.Arrays;
import java.util.List;

public class SamsungCameraQuirk implements Quirk {

    private static final List<String> unsupportedModels = Arrays.asList("SM-J710MN", "SM-T580");

    static boolean isUnsupportedDevice() {
        return "SAMSUNG".equals(Build.BRAND.toUpperCase())
                && unsupportedModels.contains(Build.MODEL.toUpperCase());
    }

    public boolean isSupported(Config config) {
        return config instanceof PreviewConfig;
    }
}
