/*
 * A GridLayoutManager whose constructors pass straight through to the parent and whose layout pass
 * runs inside a catch.
 */
package androidx.appcompat.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link GridLayoutManager} that does not throw exceptions while laying out its children
 */
public class WrapGridLayoutManager extends GridLayoutManager
{
    public WrapGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    public WrapGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this signature when the layout manager is named in XML.
     */
    public WrapGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Catching Throwable covers Errors as well as exceptions, and nothing is logged or
        // rethrown.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            // layout failures are ignored
        }
    }
}
