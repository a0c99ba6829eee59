/*
 * Asks the system media scanner to rescan one path; a null context or path does nothing, and no
 * completion callback is registered.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a file that was written, renamed or deleted.
 */
public class MediaRefresher {

    public static void scanFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
