/*
 * Thin wrapper that loads a drawable through ResourcesCompat with an optional theme.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Drawable lookups.
 */
public class DrawableUtils {

    /**
     * The drawable for the id, styled by the theme.
     */
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        // An unknown id makes ResourcesCompat throw Resources.NotFoundException instead of
        // returning a drawable.
        return ResourcesCompat.getDrawable(resources, id, theme);
    }
}
