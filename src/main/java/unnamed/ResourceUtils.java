/*
 * Static helpers that take a Context or Configuration and return resources, a screen-size check or
 * a pixel size.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Resource lookups and unit conversions.
 */
public class ResourceUtils {

    /**
     * The context's resources, or null when there is no context.
     */
    public static Resources getResources(Context context) {
        return context == null ? null : context.getResources();
    }

    /**
     * A screen of the large size class or bigger counts as a tablet.
     */
    public static boolean isTablet(Configuration configuration) {
        // The mask keeps only the size bits of screenLayout; large and xlarge pass, while small,
        // normal and undefined do not.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density: 16 dp at density 2.0 gives 32 px, and the result is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
