package androidx.appcompat.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * <pre>
 *     desc   : 键盘判断
 * </pre>
 */
public class SoftInputAssist {
    /**
     * Runs on every global layout, including when the soft keyboard shrinks the visible window.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            possiblyResizeChildOfContent();
        }
    };

    private ViewGroup contentGroup;
    private View contentChild;
    private FrameLayout.LayoutParams childLayoutParams;
    private ViewTreeObserver treeObserver;
    private final Rect visibleFrame = new Rect();
    /**
     * Starting at 0 makes the first measured non-zero height apply.
     */
    private int lastHeight = 0;

    public SoftInputAssist(Activity activity) {
        try {
            contentGroup = activity.findViewById(android.R.id.content);
            if (contentGroup != null) {
                contentChild = contentGroup.getChildAt(0);
                if (contentChild != null) {
                    // Assumes the content root is a FrameLayout. A cast failure leaves the params
                    // null, and resizing is then skipped.
                    childLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    private void possiblyResizeChildOfContent() {
        if (contentGroup == null) return;
        if (childLayoutParams == null) return;
        if (contentChild == null) return;
        try {
            contentGroup.getWindowVisibleDisplayFrame(visibleFrame);
            // The visible frame height excludes the area covered by the keyboard.
            int height = visibleFrame.height();
            if (height != lastHeight) {
                // make changes to content's height and request a layout
                childLayoutParams.height = height;
                // Lays out at once to the visible frame's size so the new size shows before the
                // requested layout pass; the child's coordinates are its parent's, not the window's.
                contentChild.layout(
                        0,
                        0,
                        visibleFrame.width(),
                        height
                );
                contentChild.requestLayout();
                lastHeight = height;
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Afterwards onResume registers nothing and resizing returns early.
     */
    public void onDestroy() {
        contentChild = null;
        contentGroup = null;
        treeObserver = null;
    }

    public void onPause() {
        try {
            // The listener was added to an observer that attaching the view has since merged into
            // the window's one; it is removed from the live one.
            if ((treeObserver == null || !treeObserver.isAlive()) && contentChild != null) {
                treeObserver = contentChild.getViewTreeObserver();
            }
            if (treeObserver != null && treeObserver.isAlive()) {
                // API 16 renamed the removal method. Older levels need the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    treeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
                } else {
                    treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void onResume() {
        try {
            // An observer that is no longer alive cannot take listeners, so a fresh one is fetched
            // from the content child.
            if (treeObserver == null || !treeObserver.isAlive()) {
                if (contentChild != null) {
                    treeObserver = contentChild.getViewTreeObserver();
                }
            }
            if (treeObserver != null) {
                treeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Throwable ignore) {
        }
    }
}
