// Stands in for the camera library's session handle passed to capture callbacks (CaptureCallback).
package unnamed;

public interface CameraSession {
}
