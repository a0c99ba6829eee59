/*
 * Each call creates a new main-looper Handler; post is postDelayed with zero delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

}
