/*
 * Every getter and setter reopens the same preferences file through prefs, so all callers share
 * one store. Getters wrap the typed read in a ClassCastException catch. Setters write one key each
 * with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's default shared preferences. A getter returns the default when the key
 * is missing or holds a value of another type.
 */
public class SharedPrefsHelper {

    private static SharedPreferences prefs(Context context) {
        // This file name in private mode is the one the platform uses for default preferences, so
        // values written by a preference screen are read here too.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        try {
            return prefs(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            // Reached when the key holds another type, e.g. an int read here as a String.
            return defaultValue;
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        try {
            return prefs(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        try {
            return prefs(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return prefs(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
