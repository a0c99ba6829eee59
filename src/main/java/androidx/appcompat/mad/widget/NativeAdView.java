/*
 * Holds two stacked FrameLayouts: a template shown while loading, and a monetize container added
 * after it so that it draws on top. setShimmerTimeout starts an endless fade on the template and
 * posts one Runnable to stop it. The first child added to the monetize view also stops the fade
 * and hides the template.
 */
package androidx.appcompat.mad.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Native ad slot: a template view that stands in (shimmering) while the ad loads, and the monetize
 * view the loaded ad is put into. Once the monetize view holds an ad, the template is hidden.
 */
public class NativeAdView extends FrameLayout {

    /** How long the template shimmers when no other timeout is given. */
    public static final long DEFAULT_SHIMMER_TIMEOUT = 5000L;

    private final FrameLayout templateView;
    private final FrameLayout monetizeView;
    /**
     * One shared instance, so removeCallbacks can find the pending timeout posted earlier.
     */
    private final Runnable stopShimmer = this::stopShimmer;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        templateView = new FrameLayout(context);
        monetizeView = new FrameLayout(context);
        addView(templateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monetizeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Removing children later does not bring the template back.
        monetizeView.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                stopShimmer();
                templateView.setVisibility(GONE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /** Opens an ad's click URL in the app that handles it (browser or store). */
    public static void openClickUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK or the
        // platform throws; a URL that no app handles still throws ActivityNotFoundException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The template shimmers for DEFAULT_SHIMMER_TIMEOUT ms at most. */
    public void setDefaultShimmerTimeout() {
        setShimmerTimeout(DEFAULT_SHIMMER_TIMEOUT);
    }

    /** Shows the template shimmering until an ad arrives or timeoutMillis pass. */
    public void setShimmerTimeout(long timeoutMillis) {
        // Drops an earlier timeout first, so a second call restarts the full wait instead of
        // stopping at the old deadline.
        removeCallbacks(stopShimmer);
        // When an ad is already in place the template stays hidden.
        templateView.setVisibility(monetizeView.getChildCount() > 0 ? GONE : VISIBLE);
        AlphaAnimation shimmer = new AlphaAnimation(1f, 0.4f);
        // Fades from full to 40 percent opacity in 700 ms and back, repeating until stopShimmer
        // clears it.
        shimmer.setDuration(700);
        shimmer.setRepeatMode(Animation.REVERSE);
        shimmer.setRepeatCount(Animation.INFINITE);
        templateView.startAnimation(shimmer);
        postDelayed(stopShimmer, timeoutMillis);
    }

    public boolean isShimmering() {
        // The animation stays set until clearAnimation, so this turns false only once stopShimmer
        // has run.
        return templateView.getAnimation() != null;
    }

    private void stopShimmer() {
        removeCallbacks(stopShimmer);
        templateView.clearAnimation();
    }

    /** The placeholder shown while the ad loads. */
    public View getTemplateView() {
        return templateView;
    }

    /** The container the loaded ad goes into. */
    public ViewGroup getMonetizeView() {
        return monetizeView;
    }
}
