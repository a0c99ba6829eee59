/*
 * Holds one purchase's fields as plain values. The fields are package-private, so code in this
 * package fills them, and callers outside it can read only the state and the SKU.
 */
package unnamed;

/**
 * One purchase as BillingManager reports it, copied from the billing client's Purchase.
 * purchaseState: 1 purchased, 2 pending.
 */
public class PurchaseInfo {
    int purchaseState;
    int quantity;
    long purchaseTime;
    String developerPayload;
    AccountInfo accountInfo;
    String orderId;
    String originalJson;
    String packageName;
    String purchaseToken;
    String signature;
    SkuInfo skuInfo;
    boolean acknowledged;
    boolean autoRenewing;

    public int getPurchaseState() {
        return purchaseState;
    }

    public SkuInfo getSkuInfo() {
        return skuInfo;
    }
}
