package unnamed;

import android.os.Build;

import androidx.camera.core.impl.j1;
import androidx.camera.core.impl.k1;
import androidx.camera.core.impl.p0;

import java.util.Arrays;
import java.util.List;

public class SamsungCameraQuirk implements k1 {

    private static final List<String> unsupportedModels = Arrays.asList("SM-J710MN", "SM-T580");

    static boolean isUnsupportedDevice() {
        // Brand and model are upper-cased before comparing, so list entries must be stored in
        // upper case.
        return "SAMSUNG".equals(Build.BRAND.toUpperCase())
                && unsupportedModels.contains(Build.MODEL.toUpperCase());
    }

    public boolean isSupported(p0 cameraInfo) {
        return cameraInfo instanceof j1;
    }
}
