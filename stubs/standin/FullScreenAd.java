// Stand-in for the full-screen ad screen of the AdMob and Pangle SDKs (app-open and interstitial
// ads). The SDKs show their ad in a screen of their own; here a plain full-screen dialog with a
// placeholder ad and a close button stands in for it. Tapping the ad counts as a click, closing the
// dialog (button or back) as the dismissal. Nothing is tracked, nothing is opened.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class FullScreenAd {

    /** What the SDK reports while its ad is on screen. */
    public interface Listener {
        void onShown();

        void onClicked();

        void onClosed();
    }

    private FullScreenAd() {
    }

    public static Dialog show(Activity activity, String label, Listener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(0x20, 0x40, 0x80));

        TextView ad = new TextView(activity);
        ad.setText(label);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onClicked());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setContentDescription("close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> listener.onClosed());
        dialog.setOnShowListener(d -> listener.onShown());
        dialog.show();
        return dialog;
    }
}
