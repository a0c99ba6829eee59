// Stand-in for the Pangle (PAG) SDK's PAGAppOpenRequest: the options of one ad request.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {

    private int timeout;

    /** Milliseconds the SDK may take to load; the stand-in answers at once. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
