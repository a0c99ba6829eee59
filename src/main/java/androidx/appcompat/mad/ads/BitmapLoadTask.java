/*
 * Loads an ad image into an ImageView on the thread pool. It reads the image from AdCache's file,
 * and downloads it into that file when the file is absent or does not decode. The ImageView is
 * held weakly and made visible only once a bitmap is decoded.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public final class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private String url;
    private WeakReference<ImageView> imageRef;
    private File cacheFile;

    private BitmapLoadTask(String url, ImageView image) {
        // With a null view or an empty URL the fields stay null, so the task still runs but does
        // nothing.
        if (image == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            this.url = url;
            this.cacheFile = AdCache.getCacheFile(image.getContext(), url);
            imageRef = new WeakReference<>(image);
        } catch (Throwable t) {
            // ignore
        }
    }

    public static boolean isCached(Context context, String key) {
        return AdCache.isCached(context, key);
    }

    /**
     * Returns nothing; on failure the view is left as it was.
     */
    public static void load(String url, final ImageView image) {
        new BitmapLoadTask(url, image).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        if (cacheFile != null) {
            Bitmap bitmap = loadFromFile();
            if (bitmap == null) {
                try {
                    // Reached when the file is absent or did not decode; a collection is requested
                    // before the download and the second decode.
                    System.gc();
                    if (AdCache.download(cacheFile, url)) {
                        bitmap = loadFromFile();
                    }
                } catch (Throwable t) {
                    // ignore
                }
            }
            return bitmap;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (imageRef != null && result != null) {
            ImageView image = imageRef.get();
            if (image != null) {
                try {
                    image.setImageBitmap(result);
                    image.setVisibility(View.VISIBLE);
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    }

    private Bitmap loadFromFile() {
        Bitmap bitmap = null;
        try {
            if (cacheFile.exists()) {
                bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
            }
        } catch (Throwable t) {
            // The decode is retried once after a collection request, which helps when it failed
            // with OutOfMemoryError; other failures just give null.
            bitmap = null;
            System.gc();

            try {
                if (cacheFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
                }
            } catch (Throwable t1) {
                // ignore
            }
        }
        return bitmap;
    }
}
