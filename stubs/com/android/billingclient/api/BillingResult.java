// Stand-in for Play Billing's BillingResult (com.android.billingclient:billing 4.x): the response
// code of a billing call. Only the member BillingManager calls; the stand-in client makes them.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
