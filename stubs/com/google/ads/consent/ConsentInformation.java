// Stand-in for the Google consent SDK's ConsentInformation (com.google.ads.consent), which no Maven
// registry serves. No consent form can be shown or fetched here, so the status stays UNKNOWN, as
// for a user who was never asked.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;

    private final ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
