// Stand-in for Play Billing's Purchase (com.android.billingclient:billing 4.x): a purchase read
// from a JSON object whose keys are the getters' names ("skus", "purchaseState", "purchaseToken",
// ...), with the signature given for that JSON text. Only a test's own call makes one (see
// BillingClient.registerTestPurchase). Only the members BillingManager calls.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public AccountIdentifiers getAccountIdentifiers() {
        final String accountId = json.optString("obfuscatedAccountId", null);
        final String profileId = json.optString("obfuscatedProfileId", null);
        if (accountId == null && profileId == null) {
            return null;
        }
        return new AccountIdentifiers(accountId, profileId);
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    // 0 unspecified, 1 purchased, 2 pending
    public int getPurchaseState() {
        // The stored value is returned as it is; Play Billing maps its purchase JSON's own state
        // codes onto these constants.
        return json.optInt("purchaseState");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getQuantity() {
        return json.optInt("quantity", 1);
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Read from "skus" here; Play's purchase JSON lists them under "productIds", or a single
     * "productId".
     */
    public ArrayList<String> getSkus() {
        final ArrayList<String> skus = new ArrayList<>();
        final JSONArray array = json.optJSONArray("skus");
        for (int i = 0; array != null && i < array.length(); i++) {
            skus.add(array.optString(i));
        }
        return skus;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public boolean isAutoRenewing() {
        return json.optBoolean("autoRenewing");
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
