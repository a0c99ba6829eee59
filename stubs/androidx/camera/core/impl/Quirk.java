// Stands in for CameraX's Quirk marker (not served by Maven Central) that the camera quirk
// fragments implement.
package androidx.camera.core.impl;

public interface Quirk {
}
