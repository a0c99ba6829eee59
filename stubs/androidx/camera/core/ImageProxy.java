// Stands in for CameraX's ImageProxy (not served by Maven Central); only what ConfigChecker reads.
package androidx.camera.core;

public interface ImageProxy {
    /** The image format, an android.graphics.ImageFormat constant. */
    int getFormat();
}
