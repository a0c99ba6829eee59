/*
 * A capture callback that records when a capture starts. On each completed capture, it reports a
 * timeout to its listener once more than timeoutMillis have passed since that start, unless the
 * callback has been stopped.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

class CaptureCallback extends CameraCaptureCallback {
    private CaptureListener callback;
    private long startTime;
    private long timeoutMillis;

    CaptureCallback(long timeoutMillis, CaptureListener captureListener) {
        this.timeoutMillis = timeoutMillis;
        this.callback = captureListener;
    }

    @Override
    public CaptureListener getCallback() {
        return this.callback;
    }

    @Override
    protected void onCaptureStarted(CameraSession session) {
        // The start time is taken before the superclass runs, so completions are measured from
        // this point.
        this.startTime = System.currentTimeMillis();
        super.onCaptureStarted(session);
    }

    @Override
    public void onCaptureCompleted(CameraSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // Example: with start 1000 and timeout 500, completions up to time 1500 are ignored and
        // from 1501 a timeout is reported. The superclass handler runs first in every case.
        if (isStopped() || System.currentTimeMillis() <= this.startTime + this.timeoutMillis) {
            return;
        }
        getCallback().onTimeout(session);
    }
}
