/*
 * Splash screen that starts the ad flow once ad setup finishes. initAds loads AdConfig from shared
 * preferences, applies the consent status when AdSettings requires consent, and then creates a
 * SplashAdController. It initializes that controller with the interstitial preload choice and no
 * load listener.
 */
package androidx.appcompat.app;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.AdConfig;
import unnamed.AdSettings;
import unnamed.PermissionRequest;
import unnamed.SplashAdController;

public class SplashAdActivity extends CleverAdActivity {

    @Override
    protected void onAdSetupFinished() {
        super.onAdSetupFinished();
        startAdFlow();
    }

    @Override
    protected List<PermissionRequest> getDefaultAdNetworks() {
        return super.getDefaultAdNetworks();
    }

    @Override
    protected List<PermissionRequest> getAdNetworks() {
        return getDefaultAdNetworks();
    }

    @Override
    protected void initAds() {
        AdConfig.loadFromSharedPrefs(this);
        if (AdSettings.isConsentRequired()) {
            setConsentStatus(isNonPersonalizedAds());
        }
        adController = new SplashAdController(this);
        adController.initialize(this, isPreloadInterstitial(), null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
