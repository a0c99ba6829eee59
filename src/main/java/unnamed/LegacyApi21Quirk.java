/*
 * Camera quirk that reports a fixed corrected aspect ratio of 2.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

public class LegacyApi21Quirk implements androidx.camera.core.impl.Quirk {

    public int getCorrectedAspectRatio() {
        return 2;
    }

    static boolean isLegacyApi21Device(@NonNull CameraCharacteristicsCompat cameraCharacteristicsCompat) {
        Integer level = cameraCharacteristicsCompat.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // True only for a LEGACY hardware level on API 21; a missing level is checked before
        // unboxing and counts as false.
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }
}
