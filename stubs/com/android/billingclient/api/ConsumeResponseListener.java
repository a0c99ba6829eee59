// Stand-in for Play Billing's ConsumeResponseListener (com.android.billingclient:billing 4.x). The stand-in
// BillingClient calls it on the main thread.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
