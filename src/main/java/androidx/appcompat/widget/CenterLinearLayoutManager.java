/*
 * A linear layout manager whose smooth scrolls bring the target item to the middle of the list,
 * not just into view. smoothScrollToPosition reuses one scroller and only changes its target. The
 * scroller takes its speed from millisecondPerInch when that is positive, and otherwise from 150
 * ms per inch. setMillisecondPerInch drops the scroller so that the next scroll builds one with
 * the new speed.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc   : 自动居中滚动的控件
 * </pre>
 */
public class CenterLinearLayoutManager extends WrapLinearLayoutManager {

    /**
     * One instance is reused for every smooth scroll, and only its target position changes between
     * calls; a new speed takes a new one, since the scroller keeps the speed it computed first.
     */
    private class SmoothScroller extends LinearSmoothScroller {
        private static final float MILLISECONDS_PER_INCH = 150f;

        public SmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that lines up the view's center with the box's center, and ignores
            // snapPreference. Example: a box of 0..1000 and a view of 100..300 give 500 - 200 =
            // 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The result is milliseconds per pixel. At 440 dpi the default gives 150 / 440, about
            // 0.34 ms per pixel. A zero or negative setting falls back to the default.
            if (millisecondPerInch > 0f) {
                return millisecondPerInch / displayMetrics.densityDpi;
            }
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the layout manager, so the direction follows its orientation and
            // reverseLayout.
            return CenterLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

    }

    /**
     * 平滑滚动器
     */
    private SmoothScroller smoothScroller;
    /***
     * 每英寸需要的毫秒
     */
    private float millisecondPerInch = 0f;

    public static CenterLinearLayoutManager newCenterHorizontalLayoutManager(Context context) {
        return new CenterLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    public CenterLinearLayoutManager(Context context) {
        super(context);

        smoothScroller = new SmoothScroller(context);
    }

    public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        smoothScroller = new SmoothScroller(context);
    }

    public CenterLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        smoothScroller = new SmoothScroller(context);
    }

    /**
     * 设置每英寸需要的毫秒，越大越慢
     */
    public void setMillisecondPerInch(float millisecondPerInch) {
        this.millisecondPerInch = millisecondPerInch;
        // The scroller is cleared rather than rebuilt because no context is at hand here.
        // smoothScrollToPosition creates the replacement from the RecyclerView's context.
        smoothScroller = null;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (smoothScroller == null) {
            smoothScroller = new SmoothScroller(recyclerView.getContext());
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
