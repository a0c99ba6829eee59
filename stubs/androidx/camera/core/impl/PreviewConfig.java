// Stands in for CameraX's PreviewConfig (not served by Maven Central): the configuration of a
// preview use case, as SamsungCameraQuirk tests for it.
package androidx.camera.core.impl;

public interface PreviewConfig extends Config {
}
