// Stand-in for the Google consent SDK's ConsentStatus (com.google.ads.consent), which no Maven
// registry serves: the statuses GdprActivity compares against.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
