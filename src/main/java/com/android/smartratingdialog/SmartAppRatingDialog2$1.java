package com.android.smartratingdialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class SmartAppRatingDialog2$1 implements LifecycleObserver {
    SmartAppRatingDialog2 dialog;

    private void clearStarViews() {
        int n = SmartAppRatingDialog2.getStarViews(dialog).length;
        for (int i = 0; i < n; i++) {
            SmartAppRatingDialog2.getStarViews(dialog)[i] = null;
        }
    }

    /**
     * Runs when the owning lifecycle is destroyed. Star references are dropped first, then the
     * observer is detached and the dialog dismissed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public synchronized void onDestroy() {
        clearStarViews();
        SmartAppRatingDialog2.removeObserver(dialog);
        SmartAppRatingDialog2.dismissSafely(dialog);
    }
}
