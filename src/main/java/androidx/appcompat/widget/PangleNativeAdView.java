/*
 * A frame layout for native ads, with helpers that add an ad logo view sized to its content at a
 * given gravity. The instance form adds the logo to this layout, and the static form adds it to
 * any view group. A null logo is ignored, and any error while adding it is swallowed.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * <pre>
 *     desc   : 头条原生广告显示
 * </pre>
 */
public class PangleNativeAdView extends FrameLayout {
    public PangleNativeAdView(Context context) {
        this(context, null);
    }

    public PangleNativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PangleNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PangleNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static void addAdLogoView(ViewGroup viewGroup, View logoView, int gravity) {
        if (logoView != null) {
            try {
                // The gravity takes effect only in a parent that reads FrameLayout params, such as
                // a FrameLayout.
                LayoutParams params = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        gravity
                );
                viewGroup.addView(logoView, params);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * 添加广告Logo
     */
    public void addAdLogoView(View logoView) {
        // The default places the logo at the top on the end side, which is the top left in
        // right-to-left layouts.
        addAdLogoView(logoView, Gravity.TOP | Gravity.END);
    }

    /**
     * 添加广告Logo
     */
    public void addAdLogoView(View logoView, int gravity) {
        if (logoView != null) {
            try {
                LayoutParams params = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        gravity
                );
                addView(logoView, params);
            } catch (Throwable ignore) {
            }
        }
    }
}
