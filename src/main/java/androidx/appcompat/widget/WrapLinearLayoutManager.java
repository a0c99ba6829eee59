/*
 * A LinearLayoutManager whose layout pass drops any Throwable thrown while laying out children,
 * instead of letting it reach RecyclerView. The constructors only forward to the superclass.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that does not throw exceptions while laying out its children, the linear
 * twin of androidx.appcompat.recycler.WrapGridLayoutManager.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this four-argument form when the manager is named in an XML layout
     * attribute.
     */
    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If super throws partway, the pass ends with whatever children were laid out by then.
            // Errors are dropped as well as exceptions.
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            // layout failures are ignored
        }
    }
}
