package com.gallanex.audioeffect.voiceeffect.texttovoice.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that ignores exceptions thrown while laying out children
 */
public class WrapGridLayoutManager extends GridLayoutManager {
    // Constructor with context and span count
    public WrapGridLayoutManager(Context context, int spanCount) {
        // Span count and orientation rules are those of GridLayoutManager.
        super(context, spanCount);
    }

    // Constructor with context, span count, orientation, and reverse layout
    public WrapGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // Constructor with context, attrs, defStyleAttr, and defStyleRes
    public WrapGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Override onLayoutChildren method to swallow any exception thrown during layout
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any Throwable from the layout pass is dropped without a log. The children stay as
            // they were when it failed, and the app does not crash.
            super.onLayoutChildren(recycler, state);
        } catch (Throwable ignored) {
        }
    }
}
