/*
 * Loads one interstitial ad on a background task and shows it in MAdActivity, reporting load,
 * show, click and close events to a caller-set MAdListener. load starts an AdFetchTask that picks
 * and prefetches an ad off the main thread. Its onPostExecute hands the result to callback, an
 * AdStateCallback, which stores it in details and clears loading. show points the static
 * sharedListener at this manager's callback, starts the activity with the ad as a parcel extra,
 * and posts AdPollTask to watch the activity's static flags every 500 ms. Because sharedListener
 * is static, only the manager that called show most recently receives the activity's events.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.mad.model.NativeMAdDetails;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.AdEndpoints;
import unnamed.AdFeedLoader;
import unnamed.StringUtils;
import unnamed.InstallTimeProvider;

public class AdManager {
    /**
     * Used for the cache lookups, the fetch task and starting the activity; because the intent
     * carries FLAG_ACTIVITY_NEW_TASK, it need not be an Activity.
     */
    private Context context;

    /**
     * The ad kept by the last successful load. AdStateCallback sets it and clears it on close, so
     * a shown ad must be loaded again before the next show.
     */
    NativeMAdDetails details;

    MAdListener listener;

    /**
     * True from load until the callback reports loaded or failed; onAdClosed also clears it.
     */
    boolean loading;

    /**
     * Bound to the main looper, so pollTask and the listener calls it makes run on the UI thread.
     */
    Handler handler;

    /**
     * Posted by show and reposted by itself every 500 ms until it sees the activity's close flag;
     * AdStateCallback.onAdClosed removes it.
     */
    @Deprecated
    Runnable pollTask = new AdPollTask(this);

    /**
     * Static so that MAdActivity, which holds no reference to any manager, can reach the callback
     * of the manager that last called show.
     */
    final static AdListenerDelegate sharedListener = new AdListenerDelegate();

    /**
     * Routes fetch results and activity events into this manager's fields, then on to listener.
     */
    final AdLoadCallback callback = new AdStateCallback(this);

    /**
     * Throws NullPointerException for a null context; the handler uses the main looper whichever
     * thread builds the manager.
     */
    public AdManager(Context ctx) {
        Objects.requireNonNull(ctx, "ctx must not be null");
        this.context = ctx;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Ready when the icon file is in the cache and so is the main image file, unless the ad has a
     * video: an ad kept for its video shows without its image (MAdActivity's plain layout).
     */
    public boolean isAdReady() {
        // Any throwable from the cache lookups makes the ad count as not ready.
        try {
            return details != null &&
                    AdCache.getCacheFile(context, details.getIconUrl()).exists() &&
                    (details.hasVideo() || AdCache.getCacheFile(context, details.getImageUrl()).exists());
        } catch (Throwable t) {
            // ignored
        }
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * loading is not checked, so each call starts a new fetch, and the last task to finish sets
     * details.
     */
    public void load() {
        try {
            loading = true;

            // On the thread pool the fetch runs beside other AsyncTasks instead of waiting on the
            // serial executor.
            new AdFetchTask(context, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Throwable t) {
            // If the task cannot start, the failure is reported at once, on the calling thread,
            // through the same callback.
            loading = false;
            callback.onLoadFailed(t.getMessage());
        }
    }

    public void setListener(MAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Set before the activity starts, because MAdActivity reports only through the shared
        // delegate; set for a failed show too, so its failure reaches this manager's listener.
        sharedListener.listener = callback;
        if (isAdReady()) {
            try {
                Intent intent = new Intent(context, MAdActivity.class);
                intent.putExtra("data", details);
                // Seconds of countdown before MAdActivity lets the user close the ad.
                intent.putExtra("delay", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                // Flags left by an earlier ad would be reported as this one's.
                MAdActivity.clearFinishRequested();
                MAdActivity.clearAdClicked();
                // The first poll comes after 500 ms, and AdPollTask reposts itself until it sees
                // the close flag.
                handler.postDelayed(pollTask, 500);
            } catch (Throwable t) {
                // These go through sharedListener, which now points at callback, so onAdClosed
                // also clears details and stops the poller.
                sharedListener.onShowFailed(t.getMessage());
                sharedListener.onAdClosed();
            }
        } else {
            sharedListener.onShowFailed("The Ad is not loaded");
            sharedListener.onAdClosed();
        }
    }

    /**
     * Forwards each event to listener when one is set; with none set, events are dropped.
     */
    static class AdListenerDelegate extends MAdListener {
        AdLoadCallback listener;

        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdShown() {
            if (listener != null) {
                listener.onAdShown();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onLoadFailed(String error) {
            if (listener != null) {
                listener.onLoadFailed(error);
            }
        }

        @Override
        public void onShowFailed(String error) {
            if (listener != null) {
                listener.onShowFailed(error);
            }
        }
    }

    /**
     * An inner class, not a static one, so each instance is tied to one manager; it adds the load
     * variant that carries the ad.
     */
    abstract class AdLoadCallback extends MAdListener {
        abstract void onAdLoaded(NativeMAdDetails details);
    }

    /**
     * Holds the context weakly so a pending task does not keep it alive; results are reported only
     * while the context is still reachable.
     */
    private static class AdFetchTask extends AsyncTask<Void, Void, NativeMAdDetails> {
        private final WeakReference<Context> contextRef;
        private final AdLoadCallback callback;

        private AdFetchTask(Context context, AdLoadCallback callback) {
            contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected NativeMAdDetails doInBackground(Void... voids) {
            // Three stages, any of which can reset selectedAd to null: pick an ad from the feed,
            // require its text and cached media, then check its store page. A null result becomes
            // a load failure.
            NativeMAdDetails selectedAd = null;

            Context context = contextRef.get();
            if (context != null) {
                try {
                    String packageName = context.getPackageName();
                    String adUrl = AdEndpoints.interstitialUrl(context);

                    // The feed download and parsing happen in AdFeedLoader; any throwable in this
                    // stage means no ad.
                    AdFeedLoader loader = new AdFeedLoader(context, AdEndpoints.interstitialSource());
                    ArrayList<NativeMAdDetails> adList = loader.loadAds(adUrl);
                    if (adList != null && adList.size() > 0) {
                        // First ad of another app that has an image or a video
                        for (NativeMAdDetails ad : adList) {
                            if (ad != null && !StringUtils.isEmpty(ad.getAppId()) &&
                                    !StringUtils.isEqual(packageName, ad.getAppId()) &&
                                    (ad.hasImage() || ad.hasVideo())) {

                                selectedAd = ad;
                                break;
                            }
                        }
                    }
                } catch (Throwable t) {
                    selectedAd = null;
                }

                try {
                    if (selectedAd != null) {
                        // && binds tighter than ||, so a failed image prefetch rejects the ad only
                        // when it has no video. The clauses run in order, so a missing title skips
                        // both downloads. Example: with icon, title and body present and the icon
                        // cached, an ad with a video passes even if its image fails to download,
                        // while one without a video is dropped.
                        if (!selectedAd.hasIcon() ||
                                !selectedAd.hasTitle() ||
                                !selectedAd.hasBody() ||
                                !AdCache.prefetch(context, selectedAd.getIconUrl()) ||
                                !AdCache.prefetch(context, selectedAd.getImageUrl()) && !selectedAd.hasVideo()) {

                            selectedAd = null;
                        }
                    }
                } catch (Throwable t) {
                    selectedAd = null;
                }

                // This makes one blocking store-page request per selected ad, still on the
                // background thread.
                if (selectedAd != null && !isStorePageAvailable(selectedAd.getAppId())) {
                    selectedAd = null;
                }
            }
            return selectedAd;
        }

        @Override
        protected void onPostExecute(NativeMAdDetails loadResult) {
            // Runs on the main thread; if the context has been collected, the callback is not
            // called at all.
            Context context = contextRef.get();
            if (context != null && callback != null) {
                try {
                    if (loadResult != null) {
                        callback.onAdLoaded(loadResult);
                    } else {
                        callback.onLoadFailed("Internal error");
                    }
                } catch (Throwable t) {
                    // A throwable from the listener's own onAdLoaded is turned into a load
                    // failure, so the listener may get both calls.
                    callback.onLoadFailed(t.getMessage());
                }
            }
        }

        // Only a non-200 response counts as unavailable; errors are ignored
        private boolean isStorePageAvailable(String appId) {
            // Starts true, so a 404 returns false while a timeout after 5 s returns true.
            boolean success = true;
            HttpURLConnection connection = null;
            try {
                // The URL comes from InstallTimeProvider.buildUrl for the ad's app id.
                connection = (HttpURLConnection) (new URL(InstallTimeProvider.buildUrl(appId))).openConnection();
                connection.setDoInput(true);
                // The five-second connect and read limits bound how long the background fetch
                // waits here.
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    success = false;
                }
            } catch (Throwable t) {
                // ignore
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return success;
        }
    }
}
