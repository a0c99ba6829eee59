// Stands in for CameraX's CaptureConfig (not served by Maven Central); only the rotation option
// that ConfigChecker checks.
package androidx.camera.core.impl;

public final class CaptureConfig {
    public static final Config.Option<Integer> OPTION_ROTATION = Config.Option.create("captureConfig.rotation", Integer.class);

    private CaptureConfig() {
    }
}
