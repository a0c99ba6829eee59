// Stand-in for Google Mobile Ads' AdLoader (native ads). No ad server can be reached: a load fills
// only when a test's own call has made AdMob fill (standin.AdNetworks.setFill), with as many
// placeholder ads as were asked for; else the listener hears AdMob's no-fill error. Callbacks run on
// the main thread, one ad at a time, and isLoading turns false before the last one, as the SDK's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import standin.AdNetworks;

public class AdLoader {

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        // No upper bound here: asking for 8 ads gives 8 placeholders, while the SDK serves at most
        // five per loadAds call; a count of 0 or less still loads one.
        pending = Math.max(1, maxNumberOfAds);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            // The request's network extras are never read here, unlike the SDK, which passes them
            // on to the network.
            if (adUnitId == null || !AdNetworks.fills(AdNetworks.ADMOB)) {
                pending = 0;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(adUnitId == null ? new LoadAdError(1, "Invalid request.") : LoadAdError.noFill());
                }
                return;
            }
            int count = pending;
            for (int i = 0; i < count; i++) {
                pending--;
                if (nativeListener != null) nativeListener.onNativeAdLoaded(NativeAd.placeholder(i));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
