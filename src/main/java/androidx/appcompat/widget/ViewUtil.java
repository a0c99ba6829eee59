/*
 * Attaches the click listener together with a touch listener that scales the view down on press
 * and back to full size on release or cancel, each over 100 ms.
 */
package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Click helpers for views.
 */
public class ViewUtil {

    /**
     * Sets the click listener and makes the view shrink to pressedScale while it is pressed, as
     * feedback for the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnClickListener(View view, View.OnClickListener listener, float pressedScale) {
        view.setOnClickListener(listener);
        // This replaces any touch listener already set on the view, since a view holds only one.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(pressedScale).scaleY(pressedScale).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel restores the scale too, for example when a scrolling parent takes over
                // the gesture, so the view is not left shrunk.
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
            }
            // Not consumed, so the click itself is still delivered.
            return false;
        });
    }
}
