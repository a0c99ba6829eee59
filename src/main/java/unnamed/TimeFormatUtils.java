/*
 * One formatter that drops the millisecond remainder before the platform formats the seconds.
 */
package unnamed;

import android.text.format.DateUtils;

/**
 * Player time labels.
 */
public class TimeFormatUtils {

    /**
     * Milliseconds as elapsed time in whole seconds, the way the player's other labels show it:
     * 95500 gives "01:35", an hour or more gives "1:00:00".
     */
    public static CharSequence formatTime(long millis) {
        // Integer division truncates, so 999 ms shows as 00:00.
        return DateUtils.formatElapsedTime(millis / 1000L);
    }
}
