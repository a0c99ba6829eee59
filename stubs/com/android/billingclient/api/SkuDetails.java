// Stand-in for Play Billing's SkuDetails (com.android.billingclient:billing 4.x): a product and
// its price, read from a JSON object whose keys are the getters' names ("sku", "price", ...).
// The stand-in BillingClient makes them from its catalogue. Only the members BillingManager calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getFreeTrialPeriod() {
        return json.optString("freeTrialPeriod");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getIntroductoryPrice() {
        return json.optString("introductoryPrice");
    }

    public long getIntroductoryPriceAmountMicros() {
        return json.optLong("introductoryPriceAmountMicros");
    }

    public int getIntroductoryPriceCycles() {
        return json.optInt("introductoryPriceCycles");
    }

    public String getIntroductoryPricePeriod() {
        return json.optString("introductoryPricePeriod");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    // With no separate original price the product is not discounted: the original is the price.
    public String getOriginalPrice() {
        return json.optString("originalPrice", getPrice());
    }

    public long getOriginalPriceAmountMicros() {
        return json.optLong("originalPriceAmountMicros", getPriceAmountMicros());
    }

    public String getPrice() {
        return json.optString("price");
    }

    /**
     * The key here is the getter's name; Play's SKU JSON calls it "price_amount_micros".
     */
    public long getPriceAmountMicros() {
        return json.optLong("priceAmountMicros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("priceCurrencyCode");
    }

    public String getSku() {
        return json.optString("sku");
    }

    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }

    public String getTitle() {
        return json.optString("title");
    }

    // "inapp" or "subs"
    public String getType() {
        return json.optString("type");
    }
}
