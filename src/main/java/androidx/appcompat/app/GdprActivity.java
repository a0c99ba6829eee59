/*
 * Stores the ad consent choice in AdSettings.nonPersonalized and reads the current status from the
 * consent library. Subclasses can override onConsentChanged.
 */
package androidx.appcompat.app;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import unnamed.AdSettings;

public class GdprActivity extends InAppUpdateActivity {

    protected void setConsentStatus(boolean nonPersonalizedAds) {
        updateConsent(nonPersonalizedAds, false);
    }

    /**
     * With notify false, which is what setConsentStatus passes, only the setting changes and the
     * onConsentChanged hook is skipped.
     */
    private void updateConsent(boolean nonPersonalizedAds, boolean notify) {
        AdSettings.nonPersonalized = nonPersonalizedAds;
        if (notify) {
            onConsentChanged(nonPersonalizedAds);
        }
    }

    protected void onConsentChanged(boolean nonPersonalizedAds) {
    }

    /**
     * Any throwable while reading the status gives false, which is the personalized answer.
     */
    protected boolean isNonPersonalizedAds() {
        try {
            return ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED;
        } catch (Throwable ignored) {
        }
        return false;
    }

}
