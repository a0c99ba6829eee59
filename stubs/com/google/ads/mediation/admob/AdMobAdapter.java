// Stand-in for Google Mobile Ads' AdMobAdapter: AdLogHelper uses only the class, as the key of
// AdMob's own network extras (such as "npa").
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
