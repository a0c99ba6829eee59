/*
 * Lets a caller follow a file conversion; onFinished has an empty default, so an implementer may
 * override only onProgress.
 */
package unnamed;

/**
 * Progress of a file conversion: fractions from 0 to 1, then the finished call.
 */
public interface ProgressListener {

    void onProgress(float fraction);

    /** The conversion ended; outputPath is null when it failed. */
    default void onFinished(String outputPath) {
    }
}
