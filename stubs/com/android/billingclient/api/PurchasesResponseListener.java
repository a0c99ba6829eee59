// Stand-in for Play Billing's PurchasesResponseListener (com.android.billingclient:billing 4.x). The stand-in
// BillingClient calls it on the main thread.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
