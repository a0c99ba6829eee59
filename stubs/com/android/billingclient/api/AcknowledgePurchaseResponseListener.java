// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing 4.x). The stand-in
// BillingClient calls it on the main thread.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
