/*
 * A plain holder whose package-private fields are filled by code in the same package; only the
 * price in micros and the currency code have getters.
 */
package unnamed;

/**
 * Price details of one SKU, copied by BillingManager from the billing client's SkuDetails.
 */
public class SkuDetailsInfo {
    int introductoryPriceCycles;
    long introductoryPriceAmountMicros;
    long originalPriceAmountMicros;
    /**
     * Micros are millionths of the currency unit: 1990000 in priceCurrencyCode means 1.99.
     */
    long priceAmountMicros;
    String description;
    String freeTrialPeriod;
    String introductoryPrice;
    String introductoryPricePeriod;
    String originalPrice;
    String price;
    String priceCurrencyCode;
    String subscriptionPeriod;
    String title;

    public long getPriceMicros() {
        return priceAmountMicros;
    }

    public String getCurrencyCode() {
        return priceCurrencyCode;
    }
}
