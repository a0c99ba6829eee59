/*
 * Static helpers that take null without throwing, plus two formatters for display text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /**
     * Bumped by SimpleRecyclerAdapter when it builds a header row while
     * BaseRecyclerAdapter.toggleFlag is set; it starts at 0.
     */
    public static int counter;

    public static boolean isEmpty(CharSequence text) {
        // A string of spaces counts as not empty here.
        return text == null || text.length() == 0;
    }

    /** True when both are null or both hold the same characters. */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** False when either is null. */
    public static boolean endsWith(String text, String suffix) {
        return text != null && suffix != null && text.endsWith(suffix);
    }

    /** False when either is null. */
    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** Size in bytes as text with one decimal in the largest fitting unit: 1536 gives "1.5 KB". */
    public static CharSequence formatFileSize(long bytes) {
        // Below 1024 the count is shown exactly, with no decimal: 512 gives "512 B". Negative
        // sizes also land here.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Divides by 1024 until the size is below 1024 or TB is reached: 5368709120 gives 5.0 GB.
        // Sizes past the TB range stay in TB with a larger number.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark on any device. %.1f rounds, so 1048535 bytes
        // is 1023.96 KB and prints as "1024.0 KB".
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /** Text for a TextView: null becomes empty, surrounding blanks are dropped. */
    public static CharSequence toDisplayText(String text) {
        return text == null ? "" : text.trim();
    }
}
