package androidx.appcompat.app;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import unnamed.AdSettings;

public class GdprActivity extends InAppUpdateActivity {

    protected void setConsentStatus(boolean personalizedAds) {
        updateConsent(personalizedAds, false);
    }

    private void updateConsent(boolean personalizedAds, boolean notify) {
        AdSettings.nonPersonalized = personalizedAds;
        // setConsentStatus passes notify=false, so it never triggers onConsentChanged.
        if (notify) {
            onConsentChanged(personalizedAds);
        }
    }

    protected void onConsentChanged(boolean personalizedAds) {
    }

    protected boolean isNonPersonalizedAds() {
        // Any failure from the consent library, including a missing class, yields false.
        try {
            return ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED;
        } catch (Throwable ignored) {
        }
        return false;
    }

}
