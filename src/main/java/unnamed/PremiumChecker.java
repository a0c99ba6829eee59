/*
 * setPremium writes the flag and isPremium reads it back, false until it has been set. Both go
 * through SharedPrefsHelper under one key.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the user bought the premium version; stored in the shared preferences.
 */
public class PremiumChecker {

    private static final String KEY_PREMIUM = "IS_PREMIUM";

    public static void setPremium(Context context, boolean premium) {
        SharedPrefsHelper.putBoolean(context, KEY_PREMIUM, premium);
    }

    public static boolean isPremium(Context context) {
        return SharedPrefsHelper.getBoolean(context, KEY_PREMIUM, false);
    }
}
