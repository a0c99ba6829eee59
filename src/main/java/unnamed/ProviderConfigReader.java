/*
 * Looks up typed values from the application's manifest meta-data. Every getter asks the package
 * manager for the meta-data bundle again and then checks the stored value's runtime type. On any
 * mismatch it falls back to the caller's default, so nothing is cached and calls need no
 * particular order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads settings from the application's manifest meta-data, keyed by AdConfigKey. A missing key or
 * one of another type gives the default.
 */
public class ProviderConfigReader {

    /**
     * Null when the package manager cannot find this app's own package. A null bundle also comes
     * back when the manifest declares no meta-data, and each getter treats both cases the same
     * way.
     */
    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        // Only a real Boolean counts; a string value such as "yes" gives the default.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static String getString(Context context, String key, String defaultValue) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        // A number stored as a string, or a float, is not converted here and gives the default,
        // unlike getLong.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** Meta-data holds no long type: an int value, or a number written as text, is read. */
    public static long getLong(Context context, String key, long defaultValue) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are dropped first, so " 12345678901 " reads as 12345678901;
                // text that is still not a whole number falls through to the default.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }
}
