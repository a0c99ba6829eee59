/*
 * One wrapper over ResourcesCompat, so callers get a colour int regardless of platform level.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/**
 * Colour look-ups that work on every Android version.
 */
public class ColorUtils {

    /** The colour resource's value, resolved against the theme where the platform allows it. */
    public static int getColor(Resources resources, int id, Resources.Theme theme) {
        // ResourcesCompat applies the theme from API 23 and ignores it on older versions.
        return ResourcesCompat.getColor(resources, id, theme);
    }
}
