/*
 * Adapts Facebook Audience Network objects to the AdBridge hooks: it releases ad objects, reads
 * the social context from an ad info bundle, tells whether a view or mediation adapter name is
 * Facebook's, and builds a native banner AdRequest. Each method catches any Throwable and then
 * returns nothing, null or false.
 */
package com.android.ads.bridge.facebook;

import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.AdRequest;

import unnamed.AdBridge;

public class FanAdBridge extends AdBridge {

    @Override
    public void adDestroy(Object adObject) {
        try {
            if (adObject != null) {
                // A NativeAd has its registered view unregistered before it is destroyed. Objects
                // of any other type are left alone without error.
                if (adObject instanceof NativeAd) {
                    final NativeAd nativeAd = (NativeAd) adObject;
                    nativeAd.unregisterView();
                    nativeAd.destroy();
                } else if (adObject instanceof NativeBannerAd) {
                    ((NativeBannerAd) adObject).destroy();
                } else if (adObject instanceof AdView) {
                    ((AdView) adObject).destroy();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public CharSequence getSocialContext(Bundle adInfo) {
        try {
            // A value under the key that is not a CharSequence throws ClassCastException, which is
            // caught, so the method returns null.
            return adInfo != null && adInfo.containsKey("social_context") ? (CharSequence) adInfo.get("social_context") : null;
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Override
    public boolean hasAdView(View view) {
        try {
            return (view instanceof AdView);
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean isFacebookAdapter(String adapter) {
        try {
            // The name must equal one of the two Facebook adapter class names exactly, so the name
            // of a subclass gives false.
            return adapter != null && (adapter.equals(FacebookAdapter.class.getName()) || adapter.equals(FacebookMediationAdapter.class.getName()));
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public AdRequest.Builder newNativeBannerAdRequestBuilder() {
        try {
            // The extras bundle is keyed by FacebookAdapter.class. Callers must check for null,
            // which is returned if building fails.
            return new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, new FacebookExtras()
                    .setNativeBanner(true)
                    .build());
        } catch (Throwable ignore) {
        }
        return null;
    }

}
