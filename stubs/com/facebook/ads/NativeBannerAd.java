// Stand-in for Meta Audience Network's NativeBannerAd: only the release FanAdBridge calls.
package com.facebook.ads;

public class NativeBannerAd {

    /** Holds no resources here. */
    public void destroy() {
    }
}
