package unnamed;

import java.util.Map;

/**
 * Gets BillingManager's events for the subscriptions it was created with, on the main thread.
 */
public interface SubsPurchaseListener {
    /** Details by SKU once queried; null when the query failed or found none. */
    void onSkuDetailsLoaded(Map<String, SkuInfo> skuInfoMap);

    /** A purchase the account already owned (restored); null when it owns none. */
    void onPurchaseSucceeded(PurchaseInfo purchaseInfo);

    /** A purchase just bought and acknowledged. */
    void onPurchaseAcknowledged(PurchaseInfo purchaseInfo);
}
