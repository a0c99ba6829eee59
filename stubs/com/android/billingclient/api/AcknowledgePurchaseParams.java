// Stand-in for Play Billing's AcknowledgePurchaseParams (com.android.billingclient:billing 4.x).
// Only the members BillingManager calls, and the token the stand-in client reads.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * No check here; Play Billing's build throws when no purchase token was set.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
