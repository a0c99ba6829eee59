package com.android.smartratingdialog;

/**
 * Single-method interface, so the builder's listener setters accept a lambda.
 */
public interface RatingListener {
    /**
     * Callback that receives the rating dialog.
     * @param dialog the dialog instance.
     */
    void onDialogReady(RatingDialog dialog);
}
