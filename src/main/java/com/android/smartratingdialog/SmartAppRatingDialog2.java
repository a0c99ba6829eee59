package com.android.smartratingdialog;

import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet variant of the app rating dialog.
 */
public class SmartAppRatingDialog2 extends BottomSheetDialog implements RatingDialog {

    static void removeObserver(SmartAppRatingDialog2 dialog) {
        throw null;
    }

    static void dismissSafely(SmartAppRatingDialog2 dialog) {
        throw null;
    }

    /**
     * Static accessors taking the dialog explicitly, used by the separate observer class
     * SmartAppRatingDialog2$1.
     */
    static ImageView[] getStarViews(SmartAppRatingDialog2 dialog) {
        throw null;
    }

    protected SmartAppRatingDialog2() {
        super(null, 0);
    }
}
