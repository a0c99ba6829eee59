// Stand-in for the AdMob Meta mediation adapter's FacebookAdapter: FanAdBridge uses only the class
// (its name, and as the key of the adapter's network extras).
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
