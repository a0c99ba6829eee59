/*
 * A BaseActivity with a bare FrameLayout as its content, for ad tests to load ads into, together
 * with resetAds, which puts the static ad configuration in AdNetworks and AdSettings back to its
 * starting values between tests.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import unnamed.AdSettings;

import standin.AdNetworks;

/** A plain app screen with an ad container, as the app's screens have, for the ad tests. */
public class AdScreen extends BaseActivity {

    /**
     * Left package-private so the ad tests in this package can reach the container directly.
     */
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        adContainer = new FrameLayout(this);
        setContentView(adContainer);
    }

    /** No network fills and no network is configured, as in a fresh process. */
    static void resetAds() {
        AdNetworks.reset();
        AdSettings.admobAppId = null;
        AdSettings.admobSmartBannerId = null;
        AdSettings.admobNativeId = null;
        AdSettings.pangleAppId = null;
        AdSettings.pangleAppOpenId = null;
        AdSettings.pangleInterstitialId = null;
        // The timing and interstitial fields are set to fixed values, not cleared, so every test
        // starts with the same cooldown and interstitial rules.
        AdSettings.adCooldownMillis = 30000L;
        AdSettings.interstitialRate = 100;
        AdSettings.interstitialThreshold = 0;
        AdSettings.interstitialMaxClick = 1;
    }
}
