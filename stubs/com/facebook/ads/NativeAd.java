// Stand-in for Meta Audience Network's NativeAd. Audience Network cannot be reached here; only the
// members FanAdBridge calls to release an ad.
package com.facebook.ads;

public class NativeAd {

    /** No view is ever registered for tracking here, so there is nothing to undo. */
    public void unregisterView() {
    }

    /**
     * Empty here; the Audience Network NativeAd frees its loaded ad in destroy.
     */
    public void destroy() {
    }
}
