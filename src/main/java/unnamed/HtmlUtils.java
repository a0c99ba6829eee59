/*
 * Converts HTML text to styled text, using the flag-taking Html.fromHtml on Android 7 and later
 * and the older one-argument form before that.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Parses HTML text into a Spanned; the flags (Html.FROM_HTML_*) apply from Android 7 on.
 */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, flags);
        }
        // Below Android 7 the flags argument is ignored.
        return Html.fromHtml(source);
    }
}
