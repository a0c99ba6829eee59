/*
 * Runs the premium purchase screen through BillingManager. onCreate creates the manager for one
 * lifetime SKU and three subscription SKUs and registers three listeners; onResume connects, the
 * connection callback sets billingConnected, and SKU-detail callbacks lead to refreshPrices, which
 * fills the price labels. Plan buttons launch a purchase and highlight the chosen plan. Purchase
 * callbacks go to handlePurchaseResult, which records premium status and may show a pending
 * dialog. Leaving from a non-root screen first offers the discounted yearly plan when its details
 * are available, and onDestroy ends the connection.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.WeakAlertDialog;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.view.GradientFrameView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.BillingManager;
import unnamed.ConnectionStateListener;
import unnamed.HtmlUtils;
import unnamed.InAppBinding;
import unnamed.PremiumChecker;
import unnamed.PurchaseInfo;
import unnamed.PurchaseListener;
import unnamed.SaleDialogBinding;
import unnamed.SkuDetailsInfo;
import unnamed.SkuInfo;
import unnamed.StringUtils;
import unnamed.SubsPurchaseListener;
import unnamed.ToastUtils;

public class InAppBillingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * handlePurchaseResult accepts a purchase only when its SKU is in this list or in
     * SUBSCRIPTION_SKUS.
     */
    private static final List<String> LIFETIME_SKUS = Collections.singletonList("iap_lifetime");

    /**
     * sub_year_sale_30 is not on any plan button; only the sale dialog launches it.
     */
    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList("sub_year", "sub_month", "sub_year_sale_30");

    private BillingManager billingHelper;

    InAppBinding binding;

    /**
     * Once true it stays true, because onBillingConnectionStateChanged changes it only while it is
     * false.
     */
    protected boolean billingConnected;
    /**
     * Running total of SKU entries received from the detail callbacks of both listeners.
     */
    protected int skuDetailsCount;

    protected boolean isBillingConnected() {
        return billingConnected;
    }

    protected void destroyBilling() {
        if (billingHelper != null) {
            billingHelper.endConnection();
        }
    }

    @Override
    public void onBackPressed() {
        if (isRootScreen()) {
            super.onBackPressed();
        } else {
            // When the sale dialog opens, this back press ends there and the dialog's close button
            // finishes the activity later; without sale details the base back handling runs.
            if (showSaleOfferIfAvailable()) {
                // Offer dialog shown, wait for user response
            } else {
                handleBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Mirrors onBackPressed, except that at the root screen it calls finish directly.
        if (id == R.id.imgCancel) {
            if (isRootScreen()) {
                finish();
            } else if (!showSaleOfferIfAvailable()) {
                handleBackPressed();
            }
        } else if (id == R.id.btnSubYear) {
            // The purchase is launched first, and the highlight moves to this plan whatever the
            // launch result is.
            purchaseProduct("sub_year");
            updatePlanSelection(binding.gradientSubYear, binding.ivCheckSubYear, true);
            updatePlanSelection(binding.gradientSubMonth, binding.ivCheckSubMonth, false);
            updatePlanSelection(binding.gradientLifeTime, binding.ivCheckLifeTime, false);
        } else if (id == R.id.btnSubMonth) {
            purchaseProduct("sub_month");
            updatePlanSelection(binding.gradientSubYear, binding.ivCheckSubYear, false);
            updatePlanSelection(binding.gradientSubMonth, binding.ivCheckSubMonth, true);
            updatePlanSelection(binding.gradientLifeTime, binding.ivCheckLifeTime, false);
        } else if (id == R.id.btnLifeTime) {
            purchaseProduct("iap_lifetime");
            updatePlanSelection(binding.gradientSubYear, binding.ivCheckSubYear, false);
            updatePlanSelection(binding.gradientSubMonth, binding.ivCheckSubMonth, false);
            updatePlanSelection(binding.gradientLifeTime, binding.ivCheckLifeTime, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The listeners are registered here, before onResume calls connect, so the first callbacks
        // have a receiver.
        billingHelper = BillingManager.create(LIFETIME_SKUS, SUBSCRIPTION_SKUS);
        billingHelper.setPublicKey("YOUR_LICENSE_PUBLIC_KEY");
        billingHelper.setConnectionStateListener(connectionStateListener);
        billingHelper.setSubsPurchaseListener(subsPurchaseListener);
        billingHelper.setPurchaseListener(purchaseListener);
        binding.btnLifeTime.setOnClickListener(this);
        binding.btnSubMonth.setOnClickListener(this);
        binding.btnSubYear.setOnClickListener(this);
        binding.imgCancel.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        destroyBilling();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // connect is called on every resume, not only the first.
        if (billingHelper != null) {
            billingHelper.connect(this);
        }
    }

    protected void onBillingConnectionStateChanged(int state) {
        // Only state 2 counts as connected; a later state change cannot clear the flag.
        if (!billingConnected) {
            billingConnected = (state == 2);
        }
    }

    private final ConnectionStateListener connectionStateListener = new ConnectionStateListener() {
        @Override
        public void onConnectionStateChanged(int state) {
            InAppBillingActivity.this.onBillingConnectionStateChanged(state);
        }
    };

    /**
     * Subscription callbacks pass subscription=true, and acknowledged events also pass
     * claimPurchase=true.
     */
    private final SubsPurchaseListener subsPurchaseListener = new SubsPurchaseListener() {
        @Override
        public void onSkuDetailsLoaded(Map<String, SkuInfo> skuInfoMap) {
            InAppBillingActivity.this.onSkuDetailsLoaded(skuInfoMap);
        }

        @Override
        public void onPurchaseSucceeded(PurchaseInfo purchaseInfo) {
            InAppBillingActivity.this.handlePurchaseResult(purchaseInfo, true, false);
        }

        @Override
        public void onPurchaseAcknowledged(PurchaseInfo purchaseInfo) {
            InAppBillingActivity.this.handlePurchaseResult(purchaseInfo, true, true);
        }
    };

    /**
     * Same routing as the subscription listener but with subscription=false, so the pending
     * dialog's OK button never opens subscription management for one-time purchases.
     */
    private final PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onSkuDetailsLoaded(Map<String, SkuInfo> skuInfoMap) {
            InAppBillingActivity.this.onSkuDetailsLoaded(skuInfoMap);
        }

        @Override
        public void onPurchaseSucceeded(PurchaseInfo purchaseInfo) {
            InAppBillingActivity.this.handlePurchaseResult(purchaseInfo, false, false);
        }

        @Override
        public void onPurchaseAcknowledged(PurchaseInfo purchaseInfo) {
            InAppBillingActivity.this.handlePurchaseResult(purchaseInfo, false, true);
        }
    };

    protected void onSkuDetailsLoaded(Map<String, SkuInfo> skuInfoMap) {
        if (skuInfoMap != null) {
            skuDetailsCount += skuInfoMap.size();
        }
        // Runs after each detail batch, and any exception is swallowed. refreshPrices needs all
        // three SKUs, so a batch that lacks one of them shows the error toast.
        try {
            refreshPrices();
        } catch (Throwable ignored) {
        }
    }

    private String formatPrice(SkuDetailsInfo detailsInfo) {
        return formatPricePerPeriod(detailsInfo, false);
    }

    private String formatPricePerPeriod(SkuDetailsInfo detailsInfo, boolean perMonth) {
        // Only whole units are shown: micros are divided by 1,000,000 and truncated before
        // grouping. Example: 29,990,000 micros in USD gives "29 USD"; with perMonth, 29 / 12 = 2
        // gives "2 USD".
        DecimalFormat format = new DecimalFormat("###,###");
        long value = detailsInfo.getPriceMicros() / 1000000L;
        if (perMonth) {
            value /= 12;
        }
        return format.format(value) + " " + detailsInfo.getCurrencyCode();
    }

    /**
     * Synchronized on the activity, so calls from the two listeners' callbacks run one at a time.
     */
    protected synchronized void refreshPrices() {
        SkuDetailsInfo year = null, month = null, lifeTime = null;
        if (isBillingConnected() && billingHelper != null) {
            year = billingHelper.getSkuDetailsInfo("sub_year");
            month = billingHelper.getSkuDetailsInfo("sub_month");
            lifeTime = billingHelper.getSkuDetailsInfo("iap_lifetime");
        }

        // All three details are required. If any is missing or billing is not connected, no label
        // changes and a toast is shown instead.
        if (year != null && month != null && lifeTime != null) {
            binding.tvSubYear.setText(getString(R.string.iap_sub_year,
                    formatPrice(year) + "/" + getString(R.string.iap_sub_yearly)));
            binding.tvSubMonthDetails.setText(getString(R.string.iap_sub_month_details,
                    formatPrice(month) + "/" + getString(R.string.iap_sub_month)));
            binding.tvLifeTime.setText(formatPrice(lifeTime) + "/" + getString(R.string.iap_life_time));

            // The HTML text takes the yearly price, the monthly price and the privacy policy URL;
            // LinkMovementMethod makes its links clickable.
            Spanned subInfoDetails = HtmlUtils.fromHtml(getString(R.string.str_sub_info,
                    formatPrice(year), formatPrice(month), AppConstants.PRIVACY_POLICY_URL), 0);
            binding.tvSubInfo.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvSubInfo.setText(subInfoDetails);
        } else {
            ToastUtils.show(this, R.string.iap_billing_error);
        }
    }

    private void purchaseProduct(String sku) {
        if (!StringUtils.isEmpty(sku) && billingHelper != null) {
            int responseCode = billingHelper.launchBillingFlow(this, sku);
            // Codes 0 and 7 count as no error; any other code shows the toast.
            if (responseCode != 0 && responseCode != 7) {
                ToastUtils.show(this, R.string.iap_billing_error);
            }
        } else {
            ToastUtils.show(this, R.string.iap_billing_error);
        }
    }

    /**
     * Called from the pending dialog's OK button with the SKU captured when that dialog was built.
     */
    private void onPendingPurchaseConfirmed(boolean subscription, String sku, DialogInterface dialog, int which) {
        // The subscription management page opens only for a non-empty SKU and only when the result
        // came through the subscription listener.
        if (subscription && sku != null && sku.length() > 0) {
            BillingManager.openSubscriptionManagement(this, sku);
        }
    }

    /**
     * The dialog is dismissed before the sale SKU is launched; unlike purchaseProduct, no toast is
     * shown when billingHelper is null.
     */
    private void onSaleDialogBuy(WeakAlertDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
        if (billingHelper != null) {
            int responseCode = billingHelper.launchBillingFlow(this, "sub_year_sale_30");
            if (responseCode != 0 && responseCode != 7) {
                ToastUtils.show(this, R.string.iap_billing_error);
            }
        }
    }

    /**
     * Closing the sale offer leaves the billing screen as well.
     */
    private void onSaleDialogClose(WeakAlertDialog dialog, View view) {
        WeakAlertDialog.dismiss(dialog);
        finish();
    }

    private void handlePurchaseResult(PurchaseInfo purchaseInfo, boolean subscription, boolean claimPurchase) {
        // A null purchaseInfo gives state 0 and a null SKU, so valid ends up false.
        int purchaseState = purchaseInfo != null ? purchaseInfo.getPurchaseState() : 0;
        SkuInfo skuInfo = purchaseInfo != null ? purchaseInfo.getSkuInfo() : null;
        String sku = skuInfo != null ? skuInfo.getSku() : null;
        // Example: state 1 with "sub_month" is valid; state 1 with an unlisted SKU, or any other
        // state with a listed SKU, is not.
        boolean valid = purchaseState == 1
                && sku != null
                && sku.length() > 0
                && (SUBSCRIPTION_SKUS.contains(sku) || LIFETIME_SKUS.contains(sku));
        // Written on every callback, so any result that is not valid, pending ones included, sets
        // premium to false.
        PremiumChecker.setPremium(this, valid);

        // onPurchaseComplete runs only for acknowledged callbacks; a success callback only records
        // premium. State 2 shows a non-cancelable pending dialog whose exit button just closes it.
        if (valid && claimPurchase) {
            onPurchaseComplete();
        } else if (purchaseState == 2) {
            WeakAlertDialog.Builder dialogBuilder = new WeakAlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.iap_title_pending_purchase);
            dialogBuilder.setMessage(R.string.iap_message_pending_purchase);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton(R.string.dialog_button_exit, null);
            dialogBuilder.setPositiveButton(R.string.dialog_button_ok,
                    (dialog, which) -> onPendingPurchaseConfirmed(subscription, sku, dialog, which));
            dialogBuilder.create().show();
        }
    }

    private void updatePlanSelection(GradientFrameView frameView, ImageView indicator, boolean selected) {
        // The chosen plan shows its gradient frame and a green check; the others hide the frame
        // and show a transparent circle.
        frameView.setVisibility(selected ? View.VISIBLE : View.GONE);
        indicator.setImageResource(selected ? R.drawable.ic_check_green_18dp : R.drawable.circle_background_transparent);
    }

    private boolean showSaleOfferIfAvailable() {
        // The offer needs a connected client and details for sub_year_sale_30. The monthly figure
        // is the yearly price divided by 12 and truncated.
        SkuDetailsInfo detailsInfo = isBillingConnected() && billingHelper != null ? billingHelper.getSkuDetailsInfo("sub_year_sale_30") : null;
        if (detailsInfo != null) {
            SaleDialogBinding saleBinding = SaleDialogBinding.inflate(getLayoutInflater());
            saleBinding.tvSaleTitle.setText(HtmlUtils.fromHtml(getString(R.string.iap_sale_title), 0));
            saleBinding.tvSaleMessage.setText(getString(R.string.iap_sub_year_dialog, formatPrice(detailsInfo), formatPricePerPeriod(detailsInfo, true)));
            WeakAlertDialog dialog = new WeakAlertDialog.Builder(this, R.style.CustomAlertDialogTheme).setView(saleBinding.getRoot()).create();
            saleBinding.btnSaleBuy.setOnClickListener(v -> InAppBillingActivity.this.onSaleDialogBuy(dialog, v));
            saleBinding.btnSaleClose.setOnClickListener(v -> InAppBillingActivity.this.onSaleDialogClose(dialog, v));
            dialog.show();
            return true; // dialog is showing
        }
        return false; // dialog is not showing, should exit the activity
    }

}
