// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing 4.x). The real
// client binds to the Play Store's billing service, which does not exist here. This one connects
// at once, lists the products of its own small catalogue below, owns no purchase of its own and
// answers every purchase flow as cancelled by the user (unpaid). Only a test's own call
// (registerTestPurchase) may register the purchase that a flow for its product then completes
// with; from then on that purchase is owned, as on a Play account. Callbacks run on the main
// thread, as the real client's do. Only the members BillingManager calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    // response codes
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    // connection states
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    // The products this stand-in offers, as SkuDetails JSON.
    private static final String[] CATALOGUE = {
            "{\"sku\":\"iap_lifetime\",\"type\":\"inapp\",\"title\":\"Lifetime\",\"price\":\"$59.99\","
                    + "\"priceAmountMicros\":59990000,\"priceCurrencyCode\":\"USD\"}",
            "{\"sku\":\"sub_year\",\"type\":\"subs\",\"title\":\"Yearly\",\"price\":\"$29.99\","
                    + "\"priceAmountMicros\":29990000,\"priceCurrencyCode\":\"USD\",\"subscriptionPeriod\":\"P1Y\"}",
            "{\"sku\":\"sub_month\",\"type\":\"subs\",\"title\":\"Monthly\",\"price\":\"$4.99\","
                    + "\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\",\"subscriptionPeriod\":\"P1M\"}",
            "{\"sku\":\"sub_year_sale_30\",\"type\":\"subs\",\"title\":\"Yearly, 30% off\",\"price\":\"$20.99\","
                    + "\"priceAmountMicros\":20990000,\"priceCurrencyCode\":\"USD\",\"subscriptionPeriod\":\"P1Y\"}",
    };

    // Shared by every client, as a Play account is: purchases a test has registered (by SKU),
    // and those a flow has delivered.
    private static final Map<String, Purchase> registeredPurchases = new HashMap<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Test hook: the next purchase flow for the purchase's first SKU completes with it. */
    public static synchronized void registerTestPurchase(Purchase purchase) {
        registeredPurchases.put(purchase.getSkus().get(0), purchase);
    }

    /** Test hook: forgets every registered and owned purchase. */
    public static synchronized void clearTestPurchases() {
        registeredPurchases.clear();
        ownedPurchases.clear();
    }

    /**
     * The context is ignored here; Play Billing's client binds to the Play Store billing service
     * through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return connectionState == CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startConnection(final BillingClientStateListener listener) {
        connectionState = CONNECTING;
        mainHandler.post(() -> {
            if (connectionState != CONNECTING) {
                return;
            }
            connectionState = CONNECTED;
            listener.onBillingSetupFinished(new BillingResult(OK));
        });
    }

    public void endConnection() {
        connectionState = CLOSED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final int code = isReady() ? OK : SERVICE_DISCONNECTED;
        final List<SkuDetails> found = new ArrayList<>();
        for (String json : CATALOGUE) {
            final SkuDetails details = toSkuDetails(json);
            if (code == OK && details.getType().equals(params.getSkuType())
                    && params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(code), found));
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final int code = isReady() ? OK : SERVICE_DISCONNECTED;
        final List<Purchase> found = code == OK ? ownedPurchases(skuType) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(code), found));
    }

    /**
     * Unlike Play Billing's queryPurchases, this answers without checking the connection and
     * carries no response code.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ownedPurchases(skuType));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        // Only the SKU is read. An old purchase token from SubscriptionUpdateParams is ignored, so
        // an upgrade here leaves the old subscription owned next to the new one, where Play
        // replaces it.
        final String sku = params.getSkuDetails().getSku();
        final int code;
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            final Purchase registered = registeredPurchases.get(sku);
            if (findOwned(sku) != null) {
                code = ITEM_ALREADY_OWNED;
            } else if (registered != null) {
                registeredPurchases.remove(sku);
                ownedPurchases.add(registered);
                purchases.add(registered);
                code = OK;
            } else {
                code = USER_CANCELED;
            }
        }
        // The flow is shown; its outcome comes to the listener.
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(code),
                purchases.isEmpty() ? null : purchases));
        return new BillingResult(OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = isReady() ? ITEM_NOT_OWNED : SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (int i = 0; code == ITEM_NOT_OWNED && i < ownedPurchases.size(); i++) {
                final Purchase purchase = ownedPurchases.get(i);
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    ownedPurchases.set(i, acknowledged(purchase));
                    code = OK;
                }
            }
        }
        final int result = code;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(result)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        int code = isReady() ? ITEM_NOT_OWNED : SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (int i = 0; code == ITEM_NOT_OWNED && i < ownedPurchases.size(); i++) {
                if (ownedPurchases.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    ownedPurchases.remove(i);
                    code = OK;
                }
            }
        }
        final int result = code;
        mainHandler.post(() -> listener.onConsumeResponse(new BillingResult(result), params.getPurchaseToken()));
    }

    private static synchronized List<Purchase> ownedPurchases(String skuType) {
        final List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            if (skuType.equals(typeOf(purchase.getSkus().get(0)))) {
                found.add(purchase);
            }
        }
        return found;
    }

    private static Purchase findOwned(String sku) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSkus().contains(sku)) {
                return purchase;
            }
        }
        return null;
    }

    private static String typeOf(String sku) {
        for (String json : CATALOGUE) {
            final SkuDetails details = toSkuDetails(json);
            if (details.getSku().equals(sku)) {
                return details.getType();
            }
        }
        return null;
    }

    private static SkuDetails toSkuDetails(String json) {
        try {
            return new SkuDetails(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Play acknowledges a purchase on its side; later queries return it acknowledged.
    private static Purchase acknowledged(Purchase purchase) {
        try {
            final JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
            return new Purchase(json.toString(), purchase.getSignature());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        // Pending purchases are always let through by this stand-in.
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No checks here; Play Billing's build throws when no listener was set or
         * enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
