/*
 * Stores the last star rating a user picked in private SharedPreferences and uses it to decide at
 * random whether to show the rating prompt. saveRating writes the value under a key for the given
 * version and under a shared key. getRatingCount reads it back for the version AppInfo reports,
 * and shouldPrompt turns that stored value into a chance. When showStar is false, shouldPrompt
 * returns false without reading storage.
 */
package com.android.smartratingdialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public final class RatingStore {

    public static boolean shouldPrompt(Context context, boolean showStar) {
        boolean prompt = false;
        if (showStar) {
            Random random = new Random();
            int count = getRatingCount(context);
            // The stored value is the last rating, not a count of prompts. nextInt(100) yields 0
            // to 99, so a rating of 4 or more prompts on 10 of 100 values (10%), 1 to 3 on 25
            // (25%), and 0 or less on 50 (50%).
            if (count >= 4) {
                prompt = random.nextInt(100) % 10 == 0;
            } else if (count > 0) {
                prompt = random.nextInt(100) % 4 == 0;
            } else {
                prompt = random.nextInt(100) % 2 == 0;
            }
        }
        return prompt;
    }

    public static void saveRating(Context context, long version, int selectedRating) {
        try {
            if (AppInfo.canSaveRating(context)){
                // The rating goes both to a per-version key and to a
                // shared fallback key. Any failure is swallowed, so nothing is saved and nothing
                // is reported.
                context.getSharedPreferences("smart_app_rating", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("app_rating_v"+version, selectedRating)
                        .putInt("app_rating"  , selectedRating)
                        .apply();
            }
        } catch (Throwable throwable) {
            /// ignored
        }
    }

    public static int getRatingCount(Context context) {
        int count = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences("smart_app_rating", Context.MODE_PRIVATE);
            long lastVersion = AppInfo.getVersionCode(context,0L);

            count = prefs.getInt("app_rating_v"+lastVersion, 0);
            // A per-version value of 0 or less counts as missing, so a version with no saved
            // rating falls back to the last rating saved under any version; any exception leaves
            // the result at 0.
            if (count<=0)
                count = prefs.getInt("app_rating"  , 0);
        } catch (Throwable throwable) {
            // ignored
        }

        return count;
    }
}
