/*
 * A bottom sheet dialog that dismisses itself when the hosting FragmentActivity is destroyed. The
 * constructor links the nested DestroyObserver to this dialog and captures the activity's
 * lifecycle. show() registers the observer. On ON_DESTROY the observer clears the star array,
 * unregisters itself through removeObserver and then dismisses through dismissSafely. The static
 * helpers take the dialog as an argument, so the static nested observer can reach its private
 * fields.
 */
package com.android.smartratingdialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet variant of the app rating dialog.
 */
public class SmartAppRatingBottomSheetDialog extends BottomSheetDialog implements RatingDialog {

    private final ImageView[] starViews = new ImageView[5];
    private final DestroyObserver lifecycleObserver = new DestroyObserver();
    private Lifecycle lifecycle;

    /**
     * lifecycle is set to null after removal, so a second call does nothing, and so does any later
     * show().
     */
    static void removeObserver(SmartAppRatingBottomSheetDialog dialog) {
        if (dialog.lifecycle != null) {
            dialog.lifecycle.removeObserver(dialog.lifecycleObserver);
            dialog.lifecycle = null;
        }
    }

    static void dismissSafely(SmartAppRatingBottomSheetDialog dialog) {
        // Any Throwable from dismiss is dropped, so the destroy path always runs to its end.
        try {
            dialog.dismiss();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Static accessors taking the dialog explicitly, used by the observer class DestroyObserver.
     */
    static ImageView[] getStarViews(SmartAppRatingBottomSheetDialog dialog) {
        return dialog.starViews;
    }

    protected SmartAppRatingBottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This must be set before any show, because onDestroy dereferences dialog.
        lifecycleObserver.dialog = this;
        // Only a context that is directly a FragmentActivity is recognized. Any wrapper leaves
        // lifecycle null, and then the dialog is never dismissed automatically.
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

    static class DestroyObserver implements LifecycleObserver {
        SmartAppRatingBottomSheetDialog dialog;

        private void clearStarViews() {
            // The array is final with length 5, so this always clears five slots. It reaches them
            // through the accessor because the observer class is static.
            int n = SmartAppRatingBottomSheetDialog.getStarViews(dialog).length;
            for (int i = 0; i < n; i++) {
                SmartAppRatingBottomSheetDialog.getStarViews(dialog)[i] = null;
            }
        }

        /**
         * Runs when the owning lifecycle is destroyed. Star references are dropped first, then the
         * observer is detached and the dialog dismissed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public synchronized void onDestroy() {
            clearStarViews();
            SmartAppRatingBottomSheetDialog.removeObserver(dialog);
            SmartAppRatingBottomSheetDialog.dismissSafely(dialog);
        }
    }
}
