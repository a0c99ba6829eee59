/*
 * Null counts as destroyed in isDestroyed, so isActivityAlive also rejects null; AdManager and
 * AdLifecycleManager use these checks to drop gone screens.
 */
package unnamed;

import android.app.Activity;

/**
 * Whether an activity can still be used for UI work.
 */
public class ActivityUtils {

    /** False for null, a finishing or a destroyed activity. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !isDestroyed(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }
}
