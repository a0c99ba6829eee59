// Stands in for the camera library's capture-callback wrapper that CaptureCallback extends.
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

abstract class CameraCaptureCallback {
    private boolean stopped;

    public abstract CaptureListener getCallback();

    protected void onCaptureStarted(CameraSession session) {
        stopped = false;
    }

    public void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result) {
    }

    /** Marks the wrapped action as finished, so no later capture result acts on it. */
    void stop() {
        stopped = true;
    }

    boolean isStopped() {
        return stopped;
    }
}
