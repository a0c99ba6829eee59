// Stand-in for the AdMob Meta mediation adapter's FacebookMediationAdapter: FanAdBridge uses only
// the class name.
package com.google.ads.mediation.facebook;

public class FacebookMediationAdapter {
}
