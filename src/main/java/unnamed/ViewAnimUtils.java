/*
 * Static view and media helpers: two ViewPropertyAnimator animations, one rotating an arrow and
 * one sliding a view by its own height, and a media-store update that writes duration and size.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimUtils {

    /**
     * Rotates to 180 degrees when expanded and to 0 otherwise over 250 ms. Cancelling first makes
     * a new call start from the current angle.
     */
    public static void rotateArrow(boolean isExpanded, View view) {
        float toValue = isExpanded ? 180F : 0F;
        ViewPropertyAnimator animator = view.animate();
        animator.cancel();
        animator.rotation(toValue).setDuration(250).start();
    }

    /**
     * With height 120 and collapsed true, the view jumps to -120 and slides down to 0; with
     * collapsed false it starts at 0 and slides up to -120. The callback runs at the end, and its
     * exceptions are swallowed.
     */
    public static void slideView(View v, Runnable callback, boolean collapsed) {
        final int height = v.getHeight();
        ViewPropertyAnimator animator = v.animate();
        animator.cancel();
        v.setTranslationY(collapsed ? -height : 0);
        float toValue = !collapsed ? -height : 0;
        animator.translationY(toValue).setDuration(150)
                .setUpdateListener(animation -> {
                    try {
                        animation.getAnimatedFraction();
                    } catch (Throwable ignored) {
                    }
                })
                .withEndAction(() -> {
                    if (callback != null) {
                        try {
                            callback.run();
                        } catch (Throwable ignored) {
                        }
                    }
                })
                .start();
    }

    /**
     * Returns true only when the update touched at least one row; any exception leaves the count
     * at 0 and returns false.
     */
    public static boolean updateMediaInfo(Context context, Uri uri, int duration, long size) {
        int rowAffected = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DURATION, duration);
            values.put(MediaStore.MediaColumns.SIZE, size);
            rowAffected = context.getContentResolver().update(uri, values, null, null);
        } catch (Throwable ignored) {
        }
        return rowAffected > 0;
    }
}
