// Stand-in for the Google consent SDK's ConsentInformation (com.google.ads.consent), which no Maven
// registry serves. No consent form can be shown or fetched here, so the status stays UNKNOWN, as
// for a user who was never asked, until a call to setConsentStatus (the SDK's own setter, which a
// test may call to play the user's answer) stores another one.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;

    /**
     * Kept only in memory, so each new process starts at UNKNOWN; the Consent SDK keeps the status
     * across app restarts.
     */
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public synchronized ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public synchronized void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
