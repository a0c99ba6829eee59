// Stand-in for Play Billing's SkuDetailsParams (com.android.billingclient:billing 4.x). Only the
// members BillingManager calls, and the getters the stand-in client reads.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private String skuType;
    private List<String> skusList;

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSkuType() {
        return skuType;
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        /**
         * No check here; Play Billing's build throws when the SKU type or list was not set.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
