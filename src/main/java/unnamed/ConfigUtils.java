/*
 * Static helpers that ask whether this is the main process, whether the caller is on the main
 * thread, and whether the screen is in portrait. Only the process check needs a Context for more
 * than resources, and it falls back to a caller-given default when the process name cannot be
 * found.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

/**
 * Questions about the running process and the device configuration.
 */
public class ConfigUtils {

    /**
     * True when this process is the app's main one (its name is the package name). When the
     * process name cannot be found, the given default is returned.
     */
    public static boolean isMainProcess(Context context, boolean defaultValue) {
        String processName = getProcessName(context);
        if (processName == null) {
            return defaultValue;
        }
        // A secondary process, whose name is usually the package name plus a suffix, does not
        // match and gives false.
        return processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        // From Android P the name comes straight from Application; older versions search the
        // running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the service or its list can be null, and then the name counts as unknown.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // The entry whose pid matches this process gives the name.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Null makes isMainProcess return the caller's default.
        return null;
    }

    public static boolean isMainThread() {
        // True only when the calling thread's Looper is the main one; a thread without a Looper
        // gives null and so false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isPortrait(Context context) {
        // Anything but landscape counts as portrait, including an undefined orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
