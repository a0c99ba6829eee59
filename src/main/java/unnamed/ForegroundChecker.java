/*
 * Reads the calling process's own importance from ActivityManager and counts the app as in the
 * foreground when it is visible or more important.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the app is what the user sees now.
 */
public class ForegroundChecker {

    public static boolean isInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Lower importance values mean more important, so both foreground and visible processes
        // pass.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
