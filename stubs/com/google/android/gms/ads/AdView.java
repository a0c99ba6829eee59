// Stand-in for Google Mobile Ads' AdView (banner). No ad server can be reached: a load fills only
// when a test's own call has made AdMob fill (standin.AdNetworks.setFill), else it fails with
// AdMob's no-fill error. A filled banner shows a placeholder label. Callbacks run on the main
// thread, as the SDK's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdNetworks;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Both this and setAdSize may be called again here, whereas the SDK's AdView throws
     * IllegalStateException when either is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored here; its network extras do not change the result.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adSize == null) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request."));
            } else if (AdNetworks.fills(AdNetworks.ADMOB)) {
                removeAllViews();
                TextView label = new TextView(getContext());
                label.setText("AdMob stand-in banner");
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.BLACK);
                label.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x80));
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (adListener != null) adListener.onAdLoaded();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
