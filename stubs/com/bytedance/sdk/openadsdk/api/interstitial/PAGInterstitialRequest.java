// Stand-in for the Pangle (PAG) SDK's PAGInterstitialRequest: the options of one ad request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {

    private int timeout;

    /** Milliseconds the SDK may take to load; the stand-in answers at once. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
