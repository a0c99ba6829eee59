/*
 * Wraps a Play Billing client so that configured in-app and subscription SKUs get their details
 * loaded, owned purchases restored, and new purchases verified, acknowledged or consumed before
 * listeners hear of them. connect builds the client and starts the connection. Once setup
 * succeeds, SKU details and owned purchases are queried together, and purchasesRestored, kept
 * under lock, lets whichever callback finishes the picture hand the owned purchases to
 * processPurchases as restored. Purchases pass from processPurchases through acknowledgePurchase
 * or consumePurchase to dispatchPurchase, which posts to the main thread. endConnection empties
 * the SKU lists too, so a later connect on the same manager queries nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BillingManager {
    /**
     * Guards the hand-off between the SKU-details and purchase-query callbacks. purchasesRestored,
     * ownedPurchases and skuDetailsMap are updated under it so that owned purchases are only
     * processed once their details are known.
     */
    private final Object lock = new Object();
    /**
     * Shared by all instances. Every listener notification is posted here, so callbacks reach the
     * app on the main thread whichever thread the billing library used.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until connect and again after endConnection. Every billing call first checks that it is
     * non-null and ready, and quietly does nothing otherwise.
     */
    private BillingClient billingClient;

    /**
     * When null or empty, verifyPurchase accepts every purchase without checking its signature.
     */
    private String publicKey;
    private PurchaseListener purchaseListener;
    private SubsPurchaseListener subsPurchaseListener;
    private ConnectionStateListener connectionStateListener;

    /**
     * Set by the purchase-query callback. While it is still false, every successful SKU-details
     * response either restores owned purchases or posts empty restore events. Only endConnection
     * resets it.
     */
    private boolean purchasesRestored;

    private final BillingClientStateListener setupFinishedListener = new BillingClientStateListener() {
        @Override
        public final void onBillingSetupFinished(BillingResult result) {
            logResult(result, "onBillingSetupFinished");

            // 0: OK
            final int responseCode = result.getResponseCode();
            // Every failure path, including a client that was ended while setup was pending,
            // reports state 3 and skips both queries.
            if (billingClient == null || !billingClient.isReady() || responseCode != 0) {
                notifyConnectionState(3);
                return;
            }

            // Details and purchases are queried at the same time, and their callbacks can arrive
            // in either order; the lock and purchasesRestored reconcile them.
            notifyConnectionState(2);
            querySkuDetails();
            queryPurchases();
        }

        @Override
        public final void onBillingServiceDisconnected() {
            // Only notifies the listener and starts no reconnect, so the app has to call connect
            // again.
            notifyConnectionState(0);
        }
    };

    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            logResult(result, "onPurchasesUpdated");

            // Purchases reported here are live transactions, never restored ones, so listeners
            // receive them through onPurchaseAcknowledged.
            boolean restored = false;
            final int responseCode = result.getResponseCode();

            switch (responseCode) {
                case 0:
                    processPurchases(purchases, restored);
                    break;
                // item already owned
                case 7:
                    // When the item is already owned, the synchronous queryPurchases re-reads
                    // owned in-app purchases, and subscriptions if any subscription SKUs are
                    // configured, so the owned item is still delivered. Any response code other
                    // than 0 and 7 is ignored.
                    if (billingClient == null || !billingClient.isReady()) break;

                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                    processPurchases(purchasesResult.getPurchasesList(), restored);

                    if (!isNullOrEmpty(subscriptionSkus)) {
                        purchasesResult = billingClient.queryPurchases("subs");
                        processPurchases(purchasesResult.getPurchasesList(), restored);
                    }

                    break;
            }
        }
    };

    private final SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
            logResult(result, "onSkuDetailsResponse");

            // On an error or an empty list, both groups receive a null map, so each listener is
            // still called once for this response.
            if (result.getResponseCode() != 0) {
                dispatchSkuDetails(null, 1);
                dispatchSkuDetails(null, 2);
            } else {
                if (isNullOrEmpty(skuDetailsList)) {
                    dispatchSkuDetails(null, 1);
                    dispatchSkuDetails(null, 2);
                } else {
                    // A response can cover only one type, because querySkuDetails sends up to
                    // three separate queries. The group with nothing in this response is still
                    // dispatched, with an empty map.
                    final Map<String, SkuInfo> skuInfoMapInApp = new ConcurrentHashMap<>();
                    final Map<String, SkuInfo> skuInfoMapSubs = new ConcurrentHashMap<>();

                    synchronized (lock) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            final String sku = skuDetails.getSku();
                            final String type = skuDetails.getType();
                            // skuDetailsMap builds up across responses, and findSkuDetails uses it
                            // to resolve a purchase's type, so a purchase can't be processed until
                            // its SKU's details have arrived.
                            skuDetailsMap.put(sku, skuDetails);
                            if ("inapp".equals(type)) {
                                skuInfoMapInApp.put(sku, buildSkuInfo(skuDetails));
                            } else if ("subs".equals(type)) {
                                skuInfoMapSubs.put(sku, buildSkuInfo(skuDetails));
                            }
                        }
                    }

                    dispatchSkuDetails(skuInfoMapInApp, 1);
                    dispatchSkuDetails(skuInfoMapSubs, 2);
                }

                // If purchases arrived before the details, they were only stored in
                // ownedPurchases, and this branch now processes them as restored. If either side
                // is still empty, listeners get empty restore events instead.
                synchronized (lock) {
                    if (!purchasesRestored) {
                        if (hasNoSkuDetails() || hasNoPurchases()) {
                            dispatchRestoreEvents();
                        } else {
                            processPurchases(ownedPurchases, true);
                        }
                    }
                }
            }
        }
    };

    private final PurchasesResponseListener queryPurchasesListener = new PurchasesResponseListener() {
        @Override
        public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
            logResult(result, "onQueryPurchasesResponse");

            // Non-OK responses are dropped without notifying anyone.
            if (result.getResponseCode() == 0) {
                synchronized (lock) {
                    // With no owned purchases, restoration is finished at once, and each
                    // configured group gets a null restore event.
                    if (isNullOrEmpty(purchases)) {
                        purchasesRestored = true;
                        dispatchRestoreEvents();
                    } else {
                        try {
                            // Each response replaces the list's contents. The list is read later
                            // by the details callback and by findPurchaseBySku.
                            ownedPurchases.clear();
                            ownedPurchases.addAll(purchases);
                        } catch (Throwable ignored) {
                        }

                        // Without SKU details the purchase types can't be resolved, so processing
                        // waits for skuDetailsResponseListener, which checks purchasesRestored.
                        if (!hasNoSkuDetails()) {
                            purchasesRestored = true;
                            processPurchases(purchases, true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Holds purchases that have a consume request in flight, so another processPurchases pass
     * doesn't send a second request before ConsumeListener removes the purchase.
     */
    private final Set<Purchase> consumingPurchases = new HashSet<>();
    private final Map<String, SkuDetails> skuDetailsMap = new ConcurrentHashMap<>();

    private final List<String> inAppSkus = new ArrayList<>();
    /**
     * Always empty when built through create, which passes null for this list; the consume paths
     * run only for SKUs listed here.
     */
    private final List<String> consumableSkus = new ArrayList<>();
    private final List<String> subscriptionSkus = new ArrayList<>();
    /**
     * A synchronized wrapper, because it is written from billing callbacks and read from the
     * caller's thread by findPurchaseBySku and hasNoPurchases.
     */
    private final List<Purchase> ownedPurchases = Collections.synchronizedList(new LinkedList<Purchase>());

    /**
     * Copies the given lists into its own. A null or empty list leaves the matching list empty.
     */
    private BillingManager(List<String> inAppSkuList, List<String> consumableSkuList, List<String> subscriptionSkuList) {
        if (!isNullOrEmpty(inAppSkuList)) {
            inAppSkus.addAll(inAppSkuList);
        }
        if (!isNullOrEmpty(consumableSkuList)) {
            consumableSkus.addAll(consumableSkuList);
        }
        if (!isNullOrEmpty(subscriptionSkuList)) {
            subscriptionSkus.addAll(subscriptionSkuList);
        }
    }

    /**
     * The callback carries everything needed to finish the purchase, because acknowledgement is
     * asynchronous and AcknowledgeListener chooses between dispatching and consuming afterwards.
     */
    private void acknowledgePurchase(String sku, Purchase purchase, String skuType, SkuDetails details, boolean isRestored) {
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            return;
        }

        final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.acknowledgePurchase(params, new AcknowledgeListener(sku, purchase, skuType, details, isRestored));
    }

    /**
     * A consumed in-app purchase reaches listeners only after ConsumeListener gets an OK response.
     */
    private void consumePurchase(Purchase purchase, SkuDetails details, boolean isRestored) {
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            return;
        }
        // A purchase that is already being consumed is skipped, so a repeated update doesn't send
        // a second consume request.
        if (consumingPurchases.contains(purchase)) {
            return;
        }
        consumingPurchases.add(purchase);

        final ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(params, new ConsumeListener(purchase, details, isRestored));
    }

    private void notifyConnectionState(final int state) {
        if (this.connectionStateListener == null) {
            return;
        }
        // The listener is read again inside the task, because endConnection may clear it before
        // the task runs on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final ConnectionStateListener listener = connectionStateListener;
                if (listener != null) {
                    listener.onConnectionStateChanged(state);
                }
            }
        });
    }

    /**
     * Returns true without checking when no public key is set. Any exception from
     * SignatureVerifier counts as a failed check, and processPurchases skips a failed purchase
     * without notifying anyone.
     */
    private boolean verifyPurchase(String purchaseData, String signature) {
        if (TextUtils.isEmpty(publicKey)) {
            return true;
        }
        boolean ret;
        try {
            ret = SignatureVerifier.verify(publicKey, purchaseData, signature);
        } catch (Throwable t) {
            ret = false;
        }
        return ret;
    }

    /**
     * An empty list is rejected as well, with a NullPointerException, so create needs at least one
     * in-app SKU and one subscription SKU.
     */
    private static void requireSkus(List<String> skus) {
        if (isNullOrEmpty(skus)) {
            throw new NullPointerException("skus must be not null");
        }
    }

    /**
     * Returns null when the purchase carries no account identifiers.
     */
    private AccountInfo toAccountInfo(AccountIdentifiers obfuscatedAccountProfileInfo) {
        if (obfuscatedAccountProfileInfo != null) {
            return new AccountInfo(obfuscatedAccountProfileInfo.getObfuscatedAccountId(), obfuscatedAccountProfileInfo.getObfuscatedProfileId());
        }
        return null;
    }

    /**
     * Copies price and period fields one to one; amounts stay in micros, as SkuDetails gives them.
     */
    private SkuDetailsInfo toSkuDetailsInfo(SkuDetails skuDetails) {
        final SkuDetailsInfo info = new SkuDetailsInfo();
        info.introductoryPriceCycles = skuDetails.getIntroductoryPriceCycles();
        info.introductoryPriceAmountMicros = skuDetails.getIntroductoryPriceAmountMicros();
        info.originalPriceAmountMicros = skuDetails.getOriginalPriceAmountMicros();
        info.priceAmountMicros = skuDetails.getPriceAmountMicros();
        info.description = skuDetails.getDescription();
        info.freeTrialPeriod = skuDetails.getFreeTrialPeriod();
        info.introductoryPrice = skuDetails.getIntroductoryPrice();
        info.introductoryPricePeriod = skuDetails.getIntroductoryPricePeriod();
        info.originalPrice = skuDetails.getOriginalPrice();
        info.price = skuDetails.getPrice();
        info.priceCurrencyCode = skuDetails.getPriceCurrencyCode();
        info.subscriptionPeriod = skuDetails.getSubscriptionPeriod();
        info.title = skuDetails.getTitle();
        return info;
    }

    private SkuInfo buildSkuInfo(SkuDetails skuDetails) {
        final SkuInfo info = new SkuInfo();

        info.sku = skuDetails.getSku();
        info.iconUrl = skuDetails.getIconUrl();
        info.originalJson = skuDetails.getOriginalJson();
        info.type = skuDetails.getType();

        // consumable comes from this manager's consumableSkus list, not from the store data.
        info.consumable = consumableSkus.contains(skuDetails.getSku());
        info.detailsInfo = toSkuDetailsInfo(skuDetails);
        return info;
    }

    /**
     * A null or empty SKU and a SKU whose details haven't loaded both give null.
     */
    private SkuDetails findSkuDetails(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        if (skuDetailsMap.containsKey(sku)) {
            return skuDetailsMap.get(sku);
        }
        return null;
    }

    /**
     * Returns the first owned purchase that lists the SKU among its SKUs, or null.
     * launchBillingFlowWithUpgrade uses it to find the old purchase token.
     */
    private Purchase findPurchaseBySku(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        if (isNullOrEmpty(ownedPurchases)) {
            return null;
        }

        Purchase item = null;
        for (Purchase purchase : ownedPurchases) {
            if (purchase == null) {
                continue;
            }
            final ArrayList<String> skus = purchase.getSkus();
            if (isNullOrEmpty(skus)) {
                continue;
            }
            for (String s : skus) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                if (s.equals(sku)) {
                    item = purchase;
                    break;
                }
            }
            if (item != null) {
                break;
            }
        }
        return item;
    }

    private static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // Intentionally does nothing.
    private void logResult(BillingResult result, String text) {
    }

    // Intentionally does nothing.
    private void logPurchases(List<Purchase> purchases) {
    }

    /**
     * Posts a null PurchaseInfo marked as restored, so listeners get onPurchaseSucceeded(null):
     * group 1 when in-app or consumable SKUs exist, group 2 when subscription SKUs exist.
     */
    private void dispatchRestoreEvents() {
        if (!isNullOrEmpty(inAppSkus) || !isNullOrEmpty(consumableSkus)) {
            mainHandler.post(new PurchaseDispatchTask(null, 1, true));
        }
        if (!isNullOrEmpty(subscriptionSkus)) {
            mainHandler.post(new PurchaseDispatchTask(null, 2, true));
        }
    }

    private void dispatchSkuDetails(Map<String, SkuInfo> skuInfoList, int group) {
        // Posts instead of calling directly, so onSkuDetailsLoaded always runs on the main thread.
        mainHandler.post(new SkuDispatchTask(skuInfoList, group, false));
    }

    private void dispatchPurchase(Purchase purchase, SkuDetails details, int group, boolean isRestored) {
        // Copies the purchase into a PurchaseInfo on the calling thread, then delivers it on the
        // main thread; group 1 goes to purchaseListener and group 2 to subsPurchaseListener.
        final PurchaseInfo info = new PurchaseInfo();
        info.purchaseState = purchase.getPurchaseState();
        info.quantity = purchase.getQuantity();
        info.purchaseTime = purchase.getPurchaseTime();
        info.developerPayload = purchase.getDeveloperPayload();
        info.accountInfo = toAccountInfo(purchase.getAccountIdentifiers());

        info.orderId = purchase.getOrderId();
        info.originalJson = purchase.getOriginalJson();
        info.packageName = purchase.getPackageName();
        info.purchaseToken = purchase.getPurchaseToken();
        info.signature = purchase.getSignature();

        // details is non-null here, because every caller has already resolved it from
        // skuDetailsMap.
        info.skuInfo = buildSkuInfo(details);

        info.acknowledged = purchase.isAcknowledged();
        info.autoRenewing = purchase.isAutoRenewing();

        mainHandler.post(new PurchaseDispatchTask(info, group, isRestored));
    }

    /**
     * Routes each purchase by its state. A purchased one is verified, acknowledged if needed, then
     * consumed or dispatched. A pending one is reported only during restoration. Any other state
     * during restoration posts empty restore events.
     */
    private void processPurchases(List<Purchase> purchases, boolean isRestored) {
        if (isNullOrEmpty(purchases)) {
            return;
        }

        logPurchases(purchases);

        for (Purchase purchase : purchases) {
            final int state = purchase.getPurchaseState();
            switch (state) {
                // purchased
                case 1: {
                    if (!verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                        break;
                    }

                    final ArrayList<String> skus = purchase.getSkus();
                    if (isNullOrEmpty(skus)) {
                        break;
                    }

                    // Only the first SKU of a multi-SKU purchase decides its type and whether it
                    // is consumed.
                    final String sku = skus.get(0);
                    final SkuDetails details = findSkuDetails(sku);

                    final String skuType = (details != null) ? details.getType() : null;
                    // A purchase whose SKU has no loaded details is skipped silently.
                    if (skuType == null || skuType.length() == 0) {
                        break;
                    }

                    // For example, an acknowledged in-app purchase of a SKU in consumableSkus is
                    // consumed, and ConsumeListener then dispatches it in group 1. The same
                    // purchase unacknowledged is acknowledged first, and AcknowledgeListener makes
                    // the same choice afterwards.
                    if (purchase.isAcknowledged()) {
                        if ("subs".equals(skuType)) {
                            dispatchPurchase(purchase, details, 2, isRestored);
                        } else if ("inapp".equals(skuType)) {
                            if (consumableSkus.contains(sku)) {
                                consumePurchase(purchase, details, isRestored);
                            } else {
                                dispatchPurchase(purchase, details, 1, isRestored);
                            }
                        }
                    } else {
                        acknowledgePurchase(sku, purchase, skuType, details, isRestored);
                    }
                    break;
                }
                // pending
                case 2: {
                    // A pending purchase from a live update is ignored; only restoration reports
                    // it, through onPurchaseSucceeded.
                    if (isRestored) {
                        final ArrayList<String> skus = purchase.getSkus();
                        if (isNullOrEmpty(skus)) {
                            break;
                        }

                        final SkuDetails details = findSkuDetails(skus.get(0));

                        final String skuType = (details != null) ? details.getType() : null;
                        if (TextUtils.isEmpty(skuType)) {
                            break;
                        }

                        if ("inapp".equals(skuType)) {
                            dispatchPurchase(purchase, details, 1, true);
                        } else if ("subs".equals(skuType)) {
                            dispatchPurchase(purchase, details, 2, true);
                        }
                    }
                    break;
                }
                default: {
                    // This runs once for each such purchase, so several of them each post their
                    // own restore events.
                    if (isRestored) {
                        dispatchRestoreEvents();
                    }
                    break;
                }
            }
        }
    }

    private void queryPurchases() {
        // In-app purchases are queried when either in-app or consumable SKUs exist, because both
        // lists use the inapp type.
        if (!isNullOrEmpty(inAppSkus) || !isNullOrEmpty(consumableSkus)) {
            queryPurchasesByType("inapp");
        }
        if (!isNullOrEmpty(subscriptionSkus)) {
            queryPurchasesByType("subs");
        }
    }

    private void queryPurchasesByType(String type) {
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            return;
        }
        billingClient.queryPurchasesAsync(type, queryPurchasesListener);
    }

    private void querySkuDetails() {
        // Consumables are queried apart from the other in-app SKUs, so the in-app group can
        // receive two onSkuDetailsLoaded calls, each holding part of the details.
        if (!isNullOrEmpty(inAppSkus)) {
            querySkuDetailsByType("inapp", inAppSkus);
        }
        if (!isNullOrEmpty(consumableSkus)) {
            querySkuDetailsByType("inapp", consumableSkus);
        }
        if (!isNullOrEmpty(subscriptionSkus)) {
            querySkuDetailsByType("subs", subscriptionSkus);
        }
    }

    private void querySkuDetailsByType(String skuType, List<String> skuList) {
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            return;
        }
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setType(skuType)
                .setSkusList(skuList)
                .build(), skuDetailsResponseListener);
    }

    /**
     * Leaves the listeners and publicKey set, and swallows any exception raised while clearing.
     */
    private void clearCache() {
        try {
            inAppSkus.clear();
            consumableSkus.clear();
            subscriptionSkus.clear();

            skuDetailsMap.clear();
            ownedPurchases.clear();
        } catch (Throwable ignored) {
        }
    }

    public void setPublicKey(String val) {
        this.publicKey = val;
    }

    public void setConnectionStateListener(ConnectionStateListener val) {
        this.connectionStateListener = val;
    }

    public void setPurchaseListener(PurchaseListener val) {
        this.purchaseListener = val;
    }

    public void setSubsPurchaseListener(SubsPurchaseListener val) {
        this.subsPurchaseListener = val;
    }

    /**
     * Opens the store's subscription page for this app's package and the given SKU. Any failure,
     * such as no activity able to handle the intent, is ignored.
     */
    public static void openSubscriptionManagement(Context context, String subsSku) {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("http://play.google.com/store/account/subscriptions").append("?");
            sb.append("package=").append(context.getPackageName()).append("&");
            sb.append("sku=").append(subsSku);
            String url = sb.toString();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null until the SKU's details have loaded.
     */
    public SkuDetailsInfo getSkuDetailsInfo(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        final SkuDetails details = findSkuDetails(sku);
        if (details != null) {
            return toSkuDetailsInfo(details);
        }
        return null;
    }

    public boolean hasNoSkuDetails() {
        return skuDetailsMap.isEmpty();
    }

    public boolean hasNoPurchases() {
        return ownedPurchases.isEmpty();
    }

    /**
     * Returns the billing response code, or 2 when there is no client, -1 when the client isn't
     * ready, and 4 when the SKU's details are unknown.
     */
    public int launchBillingFlow(Activity activity, String sku) throws NullPointerException {
        return launchBillingFlowWithUpgrade(activity, sku, null);
    }

    /**
     * With a non-empty targetSku, the owned purchase of that SKU supplies the old token for a
     * subscription change; if none is owned, it returns 4 without launching. The purchase's
     * outcome arrives later through purchasesUpdatedListener.
     */
    public int launchBillingFlowWithUpgrade(Activity activity, String sku, String targetSku) throws NullPointerException {
        if (TextUtils.isEmpty(sku)) {
            throw new NullPointerException("sku must be not null");
        }

        if (billingClient == null) {
            return 2;
        }
        if (!billingClient.isReady()) {
            return -1;
        }

        final SkuDetails details = findSkuDetails(sku);
        if (details == null) {
            return 4;
        }

        final BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        params.setSkuDetails(details);

        final boolean hasValidTargetSku = targetSku != null && targetSku.length() > 0;
        if (hasValidTargetSku) {
            final Purchase purchase = findPurchaseBySku(targetSku);
            final String purchaseToken = (purchase != null) ? purchase.getPurchaseToken() : null;
            if (purchaseToken == null || purchaseToken.length() <= 0) {
                return 4;
            }

            final BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(purchaseToken)
                    .build();
            params.setSubscriptionUpdateParams(subscriptionUpdateParams);
        }

        final BillingResult result = billingClient.launchBillingFlow(activity, params.build());
        logResult(result, "launchBillingFlow");
        return result.getResponseCode();
    }

    /**
     * Reuses an existing client. If it is already ready, only state 2 is reported and no queries
     * are repeated; while a connection is in progress, a second call does nothing.
     */
    public void connect(Context context) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(purchasesUpdatedListener)
                    .build();
        }

        if (billingClient.isReady()) {
            notifyConnectionState(2);
        } else {
            // 1: connecting
            if (billingClient.getConnectionState() == 1) {
                return;
            }
            try {
                billingClient.startConnection(setupFinishedListener);
            } catch (Throwable ignored) {
            }
        }
    }

    public void endConnection() {
        // The connection listener is dropped before clearing, so no state notification follows;
        // the purchase listeners stay set.
        this.purchasesRestored = false;
        this.connectionStateListener = null;
        clearCache();

        if (billingClient != null && billingClient.isReady()) {
            try {
                billingClient.endConnection();
            } catch (Throwable ignored) {
            }
        }

        billingClient = null;
    }

    /**
     * Both lists must be non-empty, and no consumable SKUs can be configured this way.
     */
    public static BillingManager create(List<String> inappSkus, List<String> subsSkus) {
        requireSkus(inappSkus);
        requireSkus(subsSkus);
        return new BillingManager(inappSkus, null, subsSkus);
    }

    private abstract static class DispatchTask implements Runnable {
        /**
         * Holds the group: 1 routes to purchaseListener, 2 to subsPurchaseListener.
         */
        final int type;
        final boolean restored;

        private DispatchTask(int type, boolean restored) {
            this.type = type;
            this.restored = restored;
        }
    }

    private class PurchaseDispatchTask extends DispatchTask {
        private final PurchaseInfo purchaseInfo;

        private PurchaseDispatchTask(PurchaseInfo purchaseInfo, int type, boolean restored) {
            super(type, restored);
            this.purchaseInfo = purchaseInfo;
        }

        /**
         * Nothing is delivered if the group has no configured SKUs, or if its listener is unset
         * when the task runs, so events posted before a listener is attached are lost.
         */
        @Override
        public synchronized void run() {
            if (type == 1) {
                if (isNullOrEmpty(inAppSkus) && isNullOrEmpty(consumableSkus)) {
                    return;
                }

                final PurchaseListener listener = purchaseListener;
                if (listener == null) {
                    return;
                }

                // Restored events, including the null ones from dispatchRestoreEvents, go to
                // onPurchaseSucceeded; live purchases go to onPurchaseAcknowledged and need
                // non-null info.
                if (restored) {
                    listener.onPurchaseSucceeded(purchaseInfo);
                } else {
                    if (purchaseInfo == null) {
                        return;
                    }
                    listener.onPurchaseAcknowledged(purchaseInfo);
                }
            } else if (type == 2) {
                if (isNullOrEmpty(subscriptionSkus)) {
                    return;
                }

                final SubsPurchaseListener listener = subsPurchaseListener;
                if (listener == null) {
                    return;
                }

                if (restored) {
                    listener.onPurchaseSucceeded(purchaseInfo);
                } else {
                    if (purchaseInfo == null) {
                        return;
                    }
                    listener.onPurchaseAcknowledged(purchaseInfo);
                }
            }
        }
    }

    private class SkuDispatchTask extends DispatchTask {
        private final Map<String, SkuInfo> skuInfos;

        private SkuDispatchTask(Map<String, SkuInfo> skuInfos, int type, boolean restored) {
            super(type, restored);
            this.skuInfos = skuInfos;
        }

        /**
         * skuInfos is null when loading failed or returned nothing.
         */
        @Override
        public synchronized void run() {
            if (type == 1) {
                if (isNullOrEmpty(inAppSkus) && isNullOrEmpty(consumableSkus)) {
                    return;
                }

                final PurchaseListener listener = purchaseListener;
                if (listener == null) {
                    return;
                }

                listener.onSkuDetailsLoaded(skuInfos);
            } else if (type == 2) {
                if (isNullOrEmpty(subscriptionSkus)) {
                    return;
                }

                final SubsPurchaseListener listener = subsPurchaseListener;
                if (listener == null) {
                    return;
                }

                listener.onSkuDetailsLoaded(skuInfos);
            }
        }
    }

    /**
     * The last constructor flag is the restored flag from processPurchases, passed on unchanged to
     * dispatchPurchase and consumePurchase.
     */
    private class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
        private final String sku;
        private final Purchase purchase;
        private final String skuType;
        private final SkuDetails details;
        private final boolean isConsumable;

        private AcknowledgeListener(String sku, Purchase purchase, String skuType, SkuDetails details, boolean isConsumable) {
            this.sku = sku;
            this.purchase = purchase;
            this.skuType = skuType;
            this.details = details;
            this.isConsumable = isConsumable;
        }

        @Override
        public void onAcknowledgePurchaseResponse(BillingResult result) {
            logResult(result, "onAcknowledgePurchaseResponse");

            // When acknowledgement fails, nothing is reported and the purchase isn't dispatched.
            if (result.getResponseCode() == 0) {
                if ("subs".equals(skuType)) {
                    dispatchPurchase(purchase, details, 2, isConsumable);
                } else if ("inapp".equals(skuType)) {
                    if (consumableSkus.contains(sku)) {
                        consumePurchase(purchase, details, isConsumable);
                    } else {
                        dispatchPurchase(purchase, details, 1, isConsumable);
                    }
                }
            }
        }
    }

    private class ConsumeListener implements ConsumeResponseListener {
        private final Purchase purchase;
        private final SkuDetails details;
        private final boolean isRestored;

        private ConsumeListener(Purchase purchase, SkuDetails details, boolean isRestored) {
            this.purchase = purchase;
            this.details = details;
            this.isRestored = isRestored;
        }

        @Override
        public void onConsumeResponse(BillingResult result, String purchaseToken) {
            // Removed first, whatever the result, so a failed consume can be tried again on a
            // later pass.
            consumingPurchases.remove(purchase);
            logResult(result, "onConsumeResponse, purchaseToken: " + purchaseToken);

            if (result.getResponseCode() == 0) {
                dispatchPurchase(purchase, details, 1, isRestored);
            }
        }
    }
}
