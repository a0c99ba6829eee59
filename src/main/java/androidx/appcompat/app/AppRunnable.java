package androidx.appcompat.app;

import android.app.Activity;

import unnamed.ActivityUtils;

@Deprecated
class AppRunnable implements Runnable {
    private final Activity activity;
    private final Runnable runnable;

    public AppRunnable(Runnable runnable) {
        this(null, runnable);
    }

    public AppRunnable(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The task runs only when no activity was given or the activity still passes
        // ActivityUtils.isActivityAlive; a null task is skipped.
        if (runnable != null && (activity == null || ActivityUtils.isActivityAlive(activity))) {
            runnable.run();
        }
    }
}
