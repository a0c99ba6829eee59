/*
 * The asked flag is kept per permission in shared preferences, under KEY_ASKED followed by the
 * permission name. isAllGranted sets the flag when a request answer arrives, and
 * canRequestPermissions reads it. isAllGranted must therefore see every request answer. Otherwise
 * canRequestPermissions keeps treating a blocked permission as never asked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks. A permission counts as asked once a request answer for it came back,
 * which tells a first request apart from one the user has blocked ("don't ask again").
 */
public class PermissionUtils {

    private static final String KEY_ASKED = "PERMISSION_ASKED_";

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system dialog can still appear for some missing permission: it was never asked
     * for, or the system wants a rationale after a plain denial. False when every missing permission
     * is blocked, so only the settings page can grant it.
     */
    public static boolean canRequestPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Granted permissions are skipped, so an array that is all granted, or empty, gives
            // false.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // shouldShowRequestPermissionRationale returns false both before the first request and
            // after "don't ask again", so the asked flag separates the two. Asked and no rationale
            // means blocked. Never asked, or asked with a rationale wanted, means the dialog can
            // still appear.
            if (!SharedPrefsHelper.getBoolean(activity, KEY_ASKED + permission, false)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a request answer and marks its permissions as asked. An empty answer (the request was
     * interrupted) is not a grant.
     */
    public static boolean isAllGranted(Context context, String[] permissions, int[] grantResults) {
        for (String permission : permissions) {
            // Flags are set before the answer is checked, so an interrupted request with an empty
            // answer still counts as asked.
            SharedPrefsHelper.putBoolean(context, KEY_ASKED + permission, true);
        }
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // Every result must be PERMISSION_GRANTED; a single denial makes the whole request false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
