/*
 * populate and NativeAdLoader.showNativeAd both go through inflate. inflate picks the template by
 * the ad's type, inflates it, and fills whichever of the five views the template has, skipping the
 * ones it lacks. Network ads get their headline, body and call to action as text. House ads get
 * title and body, with icon and image loaded from URLs, and a click handler that opens their link.
 * Any other object, null included, leaves the template's own content.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.mad.ads.BitmapLoadTask;
import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.NativeAdView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Lays native ads out in the templates of a NativeAdConfig: a house ad (NativeMAdDetails) in the MAd
 * layout, a network ad (Google Mobile Ads NativeAd) in the unified layout. The templates carry the
 * views native_ad_icon, native_ad_title, native_ad_body, native_ad_media and native_ad_cta.
 */
public final class NativeAdHelper {

    /**
     * Private, since the class offers only static methods.
     */
    private NativeAdHelper() {
    }

    /**
     * Fills a template view with the config's layout for the ad; without an ad the MAd layout is the
     * empty placeholder. With show, the template view is made visible.
     */
    public static void populate(Activity activity, View templateView, boolean show, NativeAdConfig config, Object ad) {
        // A template that is not a ViewGroup, or a null config, is left untouched, with its old
        // children and visibility.
        if (!(templateView instanceof ViewGroup) || config == null) {
            return;
        }
        ViewGroup template = (ViewGroup) templateView;
        // Old ad views are removed first, so repeated calls replace the ad rather than stack.
        template.removeAllViews();
        // populate always asks for the large size, so the media view stays in use when the
        // template has one.
        View adView = inflate(activity, template, config, AdSize.NATIVE_LARGE, ad);
        if (adView != null) {
            template.addView(adView);
        }
        // With show true the template becomes visible even when no layout was inflated; with false
        // its visibility stays as it was.
        if (show) {
            template.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The laid-out view of an ad (not yet added to parent), or null when the config has no layout
     * for it. A small ad shows no media.
     */
    static View inflate(Activity activity, ViewGroup parent, NativeAdConfig config, AdSize size, Object ad) {
        // The type decides the layout. A network NativeAd takes the unified layout; anything else,
        // including null or a house ad, takes the MAd layout.
        boolean network = ad instanceof com.google.android.gms.ads.nativead.NativeAd;
        int layout = network ? config.getUnifiedLayout() : config.getMadLayout();
        if (layout == 0) {
            return null;
        }
        // Inflates against parent for its layout parameters but does not attach; the caller adds
        // the view.
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView body = view.findViewById(R.id.native_ad_body);
        TextView cta = view.findViewById(R.id.native_ad_cta);
        ImageView icon = view.findViewById(R.id.native_ad_icon);
        ImageView media = view.findViewById(R.id.native_ad_media);
        // For a small ad the media view is hidden and set to null, so the image load below skips
        // it.
        if (media != null && size == AdSize.NATIVE_SMALL) {
            media.setVisibility(View.GONE);
            media = null;
        }
        if (network) {
            com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) ad;
            setText(title, nativeAd.getHeadline());
            setText(body, nativeAd.getBody());
            // The call-to-action view keeps its template text when the network ad has none.
            if (cta != null && !StringUtils.isEmpty(nativeAd.getCallToAction())) cta.setText(nativeAd.getCallToAction());
        } else if (ad instanceof NativeMAdDetails) {
            NativeMAdDetails details = (NativeMAdDetails) ad;
            setText(title, details.getTitle());
            setText(body, details.getBody());
            // Icon and image load only when the template has the view and the ad has that asset.
            if (icon != null && details.hasIcon()) BitmapLoadTask.load(details.getIconUrl(), icon);
            if (media != null && details.hasImage()) BitmapLoadTask.load(details.getImageUrl(), media);
            // One handler serves both the whole ad view and its button. Anything thrown while
            // opening the link is caught, so a click never throws out of the handler.
            View.OnClickListener open = v -> {
                try {
                    NativeAdView.openClickUrl(activity, details.getClickUrl());
                } catch (Throwable ignored) {
                }
            };
            view.setOnClickListener(open);
            if (cta != null) cta.setOnClickListener(open);
        }
        return view;
    }

    /**
     * Templates may omit any text view, so a null view is skipped.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(StringUtils.toDisplayText(text));
        }
    }
}
