/*
 * Package-private fields filled in the same package; only the SKU id has a getter, and detailsInfo
 * holds the price data.
 */
package unnamed;

/**
 * One SKU as BillingManager reports it: its id, type ("inapp" or "subs") and price details.
 */
public class SkuInfo {
    String sku;
    String iconUrl;
    String originalJson;
    String type;
    boolean consumable;
    SkuDetailsInfo detailsInfo;

    public String getSku() {
        return sku;
    }
}
