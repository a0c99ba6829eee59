// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing 4.x).
// The stand-in BillingClient calls it on the main thread.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
