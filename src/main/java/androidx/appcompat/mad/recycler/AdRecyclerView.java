/*
 * Watches taps on its rows without consuming them. A GestureDetector, fed from an item touch
 * listener, spots single taps, and the row under the finger is looked up. When the
 * BaseRecyclerAdapter's item at that position is an InflatableItem, the tap goes to
 * onAdItemClicked.
 */
package androidx.appcompat.mad.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.recycler.BaseRecyclerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.InflatableItem;

/**
 * A RecyclerView whose list mixes ads in: the rows of a BaseRecyclerAdapter that hold an
 * InflatableItem. A tap on such a row is passed to onAdItemClicked; the row's own views still
 * handle it.
 */
public class AdRecyclerView extends RecyclerView {

    public AdRecyclerView(Context context) {
        this(context, null);
    }

    public AdRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Answers true only for a single tap up, so scrolls and flings are not treated as taps.
        GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (taps.onTouchEvent(e)) {
                    View child = findChildViewUnder(e.getX(), e.getY());
                    if (child != null && isAdItem(child)) {
                        onAdItemClicked(child);
                    }
                }
                // Always false, so the touch still reaches the row's views and normal scrolling.
                return false;
            }
        });
    }

    private boolean isAdItem(View child) {
        // Rows at NO_POSITION, and adapters of any other type, never count as ads.
        int position = getChildAdapterPosition(child);
        Adapter<?> adapter = getAdapter();
        return position != NO_POSITION && adapter instanceof BaseRecyclerAdapter
                && ((BaseRecyclerAdapter<?>) adapter).getItem(position) instanceof InflatableItem;
    }

    /** An ad row was tapped; the ad's own views open it. Subclasses add to this. */
    protected void onAdItemClicked(View view) {
    }
}
