package com.android.smartratingdialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet variant of the app rating dialog.
 */
public class SmartAppRatingDialog2 extends BottomSheetDialog implements RatingDialog {

    private final ImageView[] starViews = new ImageView[5];
    private final SmartAppRatingDialog2$1 lifecycleObserver = new SmartAppRatingDialog2$1();
    private Lifecycle lifecycle;

    static void removeObserver(SmartAppRatingDialog2 dialog) {
        if (dialog.lifecycle != null) {
            dialog.lifecycle.removeObserver(dialog.lifecycleObserver);
            dialog.lifecycle = null;
        }
    }

    static void dismissSafely(SmartAppRatingDialog2 dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Static accessors taking the dialog explicitly, used by the separate observer class
     * SmartAppRatingDialog2$1.
     */
    static ImageView[] getStarViews(SmartAppRatingDialog2 dialog) {
        return dialog.starViews;
    }

    protected SmartAppRatingDialog2(Context context, int themeResId) {
        super(context, themeResId);
        lifecycleObserver.dialog = this;
        if (context instanceof FragmentActivity) {
            lifecycle = ((FragmentActivity) context).getLifecycle();
        }
    }

    @Override
    public void show() {
        // As in SmartAppRatingDialog, the dialog goes when its activity is destroyed.
        if (lifecycle != null) {
            lifecycle.addObserver(lifecycleObserver);
        }
        super.show();
    }
}
