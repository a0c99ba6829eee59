/*
 * Exercises the paywall, InAppBillingActivity, against a BillingClient test double. Purchases are
 * registered up front with registerTestPurchase and cleared after each test, and ownedSubs reads
 * back what billing holds. openFromHome builds the screen as a non-root activity, as it is when
 * opened over home, and idles so the product and purchase queries finish. The tests check the plan
 * texts, the highlighting of the chosen plan, the sale offered on back, and how paid, pending or
 * absent purchases set or clear the premium flag that PremiumChecker reads.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.AppConstants;
import unnamed.PremiumChecker;

// MyApplication compiles only with the splash and home screens; until then its base runs.
@RunWith(RobolectricTestRunner.class)
public class InAppBillingActivityTest {

    @After
    public void tearDown() {
        // Registered purchases would otherwise carry over into the next test's queries.
        BillingClient.clearTestPurchases();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As HomeActivity's VIP icon opens it: over Home, so not the task's root. */
    private static InAppBillingActivity openFromHome() {
        ActivityController<InAppBillingActivity> controller = Robolectric.buildActivity(InAppBillingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InAppBillingActivity.class));
        // Set before setup because the screen reads whether it is the task root. As a non-root,
        // closing offers the sale.
        shadowOf(controller.get()).setIsTaskRoot(false);
        InAppBillingActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    private static void register(String sku, int state, String token) throws Exception {
        // Builds the purchase JSON from the sku, purchase state and token. The signature string is
        // fixed and does not verify under the app's key.
        BillingClient.registerTestPurchase(new Purchase("{\"skus\":[\"" + sku + "\"],\"purchaseState\":" + state
                + ",\"purchaseToken\":\"" + token + "\"}", "c2lnbmF0dXJl"));
    }

    private static List<Purchase> ownedSubs() {
        // A fresh client queries "subs", so this sees everything registered or bought in the test.
        return BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build().queryPurchases("subs").getPurchasesList();
    }

    private static boolean premium() {
        return PremiumChecker.isPremium(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheThreePlansWithTheirPricesAndTheSubscriptionText() {
        InAppBillingActivity activity = openFromHome();

        // Micros are truncated to whole units: 29.99 USD shows as 29 USD.
        assertEquals("Yearly plan: 29 USD/year", activity.binding.tvSubYear.getText().toString());
        assertEquals("Monthly plan: 4 USD/month", activity.binding.tvSubMonthDetails.getText().toString());
        assertEquals("59 USD/lifetime", activity.binding.tvLifeTime.getText().toString());
        Spanned info = (Spanned) activity.binding.tvSubInfo.getText();
        assertTrue(info.toString().contains("at 29 USD a year or 4 USD a month"));
        // Exactly one link in the subscription text, and it points at the privacy policy.
        URLSpan[] links = info.getSpans(0, info.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals(AppConstants.PRIVACY_POLICY_URL, links[0].getURL());
    }

    @Test
    public void tappingAPlanHighlightsItAlone() {
        InAppBillingActivity activity = openFromHome();
        View[] plans = {activity.binding.btnSubYear, activity.binding.btnSubMonth, activity.binding.btnLifeTime};
        View[] frames = {activity.binding.gradientSubYear, activity.binding.gradientSubMonth, activity.binding.gradientLifeTime};
        View[] checks = {activity.binding.ivCheckSubYear, activity.binding.ivCheckSubMonth, activity.binding.ivCheckLifeTime};

        // After each tap, only the tapped plan's frame is VISIBLE and only its check shows the
        // green drawable. The other two show the transparent circle.
        for (int tapped = 0; tapped < plans.length; tapped++) {
            plans[tapped].performClick();
            idle();
            for (int i = 0; i < plans.length; i++) {
                assertEquals(i == tapped ? View.VISIBLE : View.GONE, frames[i].getVisibility());
                assertEquals(i == tapped ? R.drawable.ic_check_green_18dp : R.drawable.circle_background_transparent,
                        shadowOf(((android.widget.ImageView) checks[i]).getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void buyingWithoutPayingLeavesThePaywallOpenAndPremiumOff() {
        InAppBillingActivity activity = openFromHome();
        // The toast count is taken before the tap, so any toast from a billing error would raise
        // it.
        int toasts = ShadowToast.shownToastCount();

        activity.binding.btnSubYear.performClick();
        idle();

        // The flow was shown (no billing error) and came back cancelled: nothing bought.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        assertFalse(premium());
        // No purchase was registered, so the cancelled flow leaves billing with nothing.
        assertTrue(ownedSubs().isEmpty());
    }

    @Test
    public void backOffersTheSaleWhoseBuyLaunchesItsFlowAndWhoseCloseFinishes() throws Exception {
        InAppBillingActivity activity = openFromHome();
        // This purchase has state 2. Only its token is checked, to confirm the flow was for the
        // sale product.
        register("sub_year_sale_30", 2, "sale-token");

        activity.onBackPressed();
        Dialog sale = ShadowDialog.getLatestDialog();
        assertTrue(sale.isShowing());
        // 20.99 USD a year, 20 / 12 = 1 a month.
        assertEquals("A full year for 20 USD, only 1 USD a month.",
                ((TextView) sale.findViewById(R.id.tvSaleMessage)).getText().toString());
        assertFalse(activity.isFinishing());

        sale.findViewById(R.id.btnSaleBuy).performClick();
        idle();
        assertFalse(sale.isShowing());
        assertFalse(activity.isFinishing());
        // The flow was for the sale product: Play delivered the purchase registered for it.
        assertEquals("sale-token", ownedSubs().get(0).getPurchaseToken());

        // Cancel offers the sale again, and this time the sale's Close finishes the paywall.
        activity.binding.imgCancel.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btnSaleClose).performClick();
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedPaywallsFrameStopsAnimating() {
        // Built with the default intent, since the task-root setting does not matter to this
        // check.
        ActivityController<InAppBillingActivity> controller = Robolectric.buildActivity(InAppBillingActivity.class).setup();
        idle();
        View frame = controller.get().binding.gradientSubYear;
        // laid out again at other sizes, each of which restarts its dot
        frame.layout(0, 0, 300, 100);
        frame.layout(0, 0, 400, 100);

        controller.pause().stop().destroy();
        // Invalidations are cleared after destroy, so any later one comes from animation that kept
        // running.
        shadowOf(frame).clearWasInvalidated();
        // One second of looper time would run any pending animation frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(shadowOf(frame).wasInvalidated());
    }

    @Test
    public void closingThePaywallAsTheTaskRootOffersNoSale() {
        ActivityController<InAppBillingActivity> controller = Robolectric.buildActivity(InAppBillingActivity.class);
        // As the task root, closing finishes at once and no sale dialog is created.
        shadowOf(controller.get()).setIsTaskRoot(true);
        InAppBillingActivity activity = controller.setup().get();
        idle();

        activity.binding.imgCancel.performClick();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidPurchaseIsJudgedByTheSignatureCheckAndGrantsNothing() throws Exception {
        // State 1 is registered before opening, so the bought flow delivers this purchase.
        register("sub_year", 1, "paid-token");
        InAppBillingActivity activity = openFromHome();

        activity.binding.btnSubYear.performClick();
        idle();

        // Play delivered it, but the signature does not verify under the app's key: it is neither
        // acknowledged nor reported, so premium stays off and the paywall stays open.
        assertEquals(1, ownedSubs().size());
        assertFalse(ownedSubs().get(0).isAcknowledged());
        assertFalse(premium());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pendingPurchaseShowsItsDialogWhoseOkOpensSubscriptionManagement() throws Exception {
        register("sub_month", 2, "pending-token");
        // The first paywall's flow stores the pending purchase, and the second paywall then finds
        // it while it loads.
        openFromHome().binding.btnSubMonth.performClick();
        idle();

        // Opened again, the paywall hears of the pending purchase Play now holds.
        InAppBillingActivity activity = openFromHome();
        AlertDialog pending = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        assertFalse(premium());

        pending.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        // The management link carries the pending product in its sku query parameter.
        assertEquals("sub_month", manage.getData().getQueryParameter("sku"));
    }

    @Test
    public void premiumSetEarlierIsClearedWhenPlayOwnsNothing() {
        // Set before opening, so any change comes from the paywall's purchase query.
        PremiumChecker.setPremium(RuntimeEnvironment.getApplication(), true);

        openFromHome();

        assertFalse(premium());
    }
}
