// Stands in for the camera library's action that CaptureCallback aborts when its timeout passes.
package unnamed;

public interface CaptureListener {
    void onTimeout(CameraSession session);
}
