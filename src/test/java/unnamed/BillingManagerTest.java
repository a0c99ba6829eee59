/*
 * Tests BillingManager's connection, product listing, purchase flow and purchase restore against
 * BillingClient, with purchases registered in advance. Each test builds a manager wired to the
 * listener objects held in the fields, connects it, and drains the main looper so that results
 * posted there reach the listeners. Events serves both purchase listener interfaces and only
 * records what it receives, while states collects each connection state reported. Registered
 * purchases are kept by BillingClient rather than by the manager, so they are cleared after every
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** BillingManager against the billing stand-in, set up as the paywall sets it up. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Connection states, in the order they are reported.
     */
    private final List<Integer> states = new ArrayList<>();
    private final Events inApp = new Events();
    private final Events subs = new Events();
    private BillingManager manager;

    @Before
    public void setUp() {
        manager = newPaywallManager();
    }

    @After
    public void tearDown() {
        // Purchases registered on BillingClient outlive the test instance; without this, the next
        // test would start out owning them.
        BillingClient.clearTestPurchases();
    }

    private BillingManager newPaywallManager() {
        // As InAppBillingActivity.onCreate does.
        BillingManager m = BillingManager.create(Arrays.asList("iap_lifetime"),
                Arrays.asList("sub_year", "sub_month", "sub_year_sale_30"));
        m.setPublicKey("YOUR_LICENSE_PUBLIC_KEY");
        m.setConnectionStateListener(states::add);
        m.setSubsPurchaseListener(subs);
        m.setPurchaseListener(inApp);
        return m;
    }

    private static void idle() {
        // Billing results arrive through the main looper, so nothing reaches the listeners until
        // it is drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect(BillingManager m) {
        m.connect(RuntimeEnvironment.getApplication());
        idle();
    }

    @Test
    public void connectReportsTheThreePlansWithTheirPrices() {
        connect(manager);

        // Exactly one state report, with value 2, after one connect.
        assertEquals(Arrays.asList(2), states);
        assertEquals(new HashSet<>(Arrays.asList("iap_lifetime")), inApp.skus.keySet());
        assertEquals(new HashSet<>(Arrays.asList("sub_year", "sub_month", "sub_year_sale_30")), subs.skus.keySet());
        // Prices are in micros: 29990000 is 29.99 in the currency's units.
        assertEquals(29990000L, manager.getSkuDetailsInfo("sub_year").getPriceMicros());
        assertEquals(4990000L, manager.getSkuDetailsInfo("sub_month").getPriceMicros());
        assertEquals(59990000L, manager.getSkuDetailsInfo("iap_lifetime").getPriceMicros());
        assertEquals("USD", manager.getSkuDetailsInfo("iap_lifetime").getCurrencyCode());
        // Nothing owned: only empty restore events, which clear premium.
        assertEquals(Arrays.asList((PurchaseInfo) null), new ArrayList<>(new HashSet<>(subs.restored)));
        assertTrue(inApp.acknowledged.isEmpty() && subs.acknowledged.isEmpty());
    }

    @Test
    public void unpaidPurchaseFlowIsCancelledAndGrantsNothing() {
        connect(manager);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Starting the flow returns 0; with nothing registered for sub_year, nothing is granted
        // afterward.
        assertEquals(0, manager.launchBillingFlow(activity, "sub_year"));
        idle();

        assertTrue(subs.acknowledged.isEmpty());
        assertFalse(subs.restored.stream().anyMatch(p -> p != null));
        assertTrue(manager.hasNoPurchases());
    }

    @Test
    public void launchWithoutClientOrForUnknownSkuFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before connect there is no client, which gives 2; after connect, an id the manager was
        // never given gives 4.
        assertEquals(2, manager.launchBillingFlow(activity, "sub_year"));

        connect(manager);
        assertEquals(4, manager.launchBillingFlow(activity, "sub_week"));
    }

    @Test
    public void paidPurchaseWithForeignSignatureIsRejected() throws Exception {
        // A sub_year purchase with state 1 and a signature that the test treats as foreign to the
        // key set in newPaywallManager.
        BillingClient.registerTestPurchase(new Purchase(
                "{\"skus\":[\"sub_year\"],\"purchaseState\":1,\"purchaseToken\":\"token-1\"}", "c2lnbmF0dXJl"));
        connect(manager);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(0, manager.launchBillingFlow(activity, "sub_year"));
        idle();

        // Play delivered and now holds the purchase, but the signature check in force dropped it:
        // it was never acknowledged nor reported.
        List<Purchase> owned = BillingClient.newBuilder(activity).build().queryPurchases("subs").getPurchasesList();
        // The purchase was queried straight from a new client rather than through the manager, so
        // the result shows what billing holds whatever the manager did with it.
        assertEquals(1, owned.size());
        assertFalse(owned.get(0).isAcknowledged());
        assertTrue(subs.acknowledged.isEmpty());
        assertFalse(subs.restored.stream().anyMatch(p -> p != null));
    }

    @Test
    public void pendingPurchaseIsReportedOnTheNextConnection() throws Exception {
        // A sub_month purchase with state 2 and an empty signature; the test expects it to come
        // back with state 2.
        BillingClient.registerTestPurchase(new Purchase(
                "{\"skus\":[\"sub_month\"],\"purchaseState\":2,\"purchaseToken\":\"token-2\"}", ""));
        connect(manager);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.launchBillingFlow(activity, "sub_month");
        idle();
        // A fresh pending purchase is not reported.
        assertFalse(subs.restored.stream().anyMatch(p -> p != null));
        // The first connection ends before a second manager connects, as when the paywall is
        // closed and opened again.
        manager.endConnection();

        // The paywall opened again restores it, pending, for its dialog.
        BillingManager again = newPaywallManager();
        connect(again);

        // The second manager shares inApp and subs with the first, so restored holds events from
        // both connections and its last entry is the newest.
        PurchaseInfo last = subs.restored.get(subs.restored.size() - 1);
        assertEquals(2, last.getPurchaseState());
        assertEquals("sub_month", last.getSkuInfo().getSku());
        assertTrue(subs.acknowledged.isEmpty());
        // The in-app listener saw no purchase, only null restores if any.
        assertNull(inApp.restored.stream().filter(p -> p != null).findAny().orElse(null));
    }

    /**
     * One class implements both listener interfaces, so the same recording works for in-app and
     * subscription events.
     */
    private static class Events implements PurchaseListener, SubsPurchaseListener {
        final Map<String, SkuInfo> skus = new HashMap<>();
        final List<PurchaseInfo> restored = new ArrayList<>();
        final List<PurchaseInfo> acknowledged = new ArrayList<>();

        @Override
        public void onSkuDetailsLoaded(Map<String, SkuInfo> skuInfoMap) {
            // A null map is ignored. Repeated loads merge into one map, and a later entry replaces
            // an earlier one for the same id.
            if (skuInfoMap != null) {
                skus.putAll(skuInfoMap);
            }
        }

        @Override
        public void onPurchaseSucceeded(PurchaseInfo purchaseInfo) {
            // Null entries are kept, since a restore with nothing owned passes null.
            restored.add(purchaseInfo);
        }

        @Override
        public void onPurchaseAcknowledged(PurchaseInfo purchaseInfo) {
            acknowledged.add(purchaseInfo);
        }
    }
}
