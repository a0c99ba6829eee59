/*
 * Fetches the native house-ad list on an AsyncTask from the thread pool and hands it to an
 * AdListCallback on the main thread. The task holds the context weakly and loads the feed through
 * AdFeedLoader with the URL and source from AdEndpoints. It keeps only entries whose app id is set
 * and differs from this app's package. An error message reaches the callback only when the task
 * cannot be started; a failed load gives an empty list.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.core.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AdEndpoints;
import unnamed.AdFeedLoader;
import unnamed.StringUtils;

/**
 * Loads the native ad list in the background and passes it to AdListCallback on the main thread.
 */
public final class AdListLoader {
    /**
     * Receives either a list with a null error, or a null list with the start error.
     */
    public interface AdListCallback {
        void onResult(ArrayList<NativeMAdDetails> adList, String errorMessage);
    }

    public void loadAds(Context ctx, AdListCallback callback) {
        // A null context throws NullPointerException here, before anything is queued.
        Context context = Preconditions.checkNotNull(ctx, "Context must not be null");

        try {
            // If the task cannot be started, the callback gets a null list and the error message
            // at once.
            new AdListLoadTask(context, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Throwable t) {
            if (callback != null) {
                callback.onResult(null, t.getMessage());
            }
        }
    }

    /**
     * Static and holding the context weakly, so a pending load does not keep a screen reachable.
     */
    private static class AdListLoadTask extends AsyncTask<Void, Void, ArrayList<NativeMAdDetails>> {
        private final WeakReference<Context> contextRef;
        private final AdListCallback callback;

        private AdListLoadTask(Context context, AdListCallback callback) {
            contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected ArrayList<NativeMAdDetails> doInBackground(Void... voids) {
            // This list is always returned. When the context is gone or loading throws, the
            // callback sees an empty list rather than null, and no error message.
            ArrayList<NativeMAdDetails> keptAds = new ArrayList<>();

            // The context may have been collected while the task waited; the empty list is then
            // returned.
            Context context = contextRef.get();
            if (context != null) {
                try {
                    String packageName = context.getPackageName();
                    String adUrl = AdEndpoints.nativeListUrl(context);

                    AdFeedLoader loader = new AdFeedLoader(context, AdEndpoints.nativeListSource());
                    ArrayList<NativeMAdDetails> adList = loader.loadAdList(adUrl, true);
                    if (adList != null && adList.size() > 0) {
                        // Null entries and entries with an empty app id are dropped as well.
                        for (NativeMAdDetails ad : adList) {
                            // Skip ads that promote this app itself
                            if (ad != null && !StringUtils.isEmpty(ad.getAppId()) &&
                                    !StringUtils.isEqual(packageName, ad.getAppId())) {

                                keptAds.add(ad);
                            }
                        }
                    }

                } catch (Throwable t) {
                    // ignore
                }
            }

            return keptAds;
        }

        /**
         * AsyncTask runs this on the main thread, so the callback may touch views.
         */
        @Override
        protected void onPostExecute(ArrayList<NativeMAdDetails> adList) {
            if (callback != null) {
                callback.onResult(adList, null);
            }
        }
    }
}
