/*
 * Passes true to the host BaseActivity's openVoiceChanger; for any other context, null included,
 * the call does nothing.
 */
package unnamed;

import android.content.Context;

import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.BaseActivity;

/**
 * Ads shown from the file screen's pages.
 */
public class AdHelper {

    /** Shows the screen's loaded interstitial, if it has one (premium users have none). */
    public static void show(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).openVoiceChanger(true);
        }
    }
}
