/*
 * A grid layout manager in which each adapter item that is an InflatableItem spans the whole row,
 * and every other item takes one span.
 */
package androidx.appcompat.widget;

import android.content.Context;

import androidx.appcompat.recycler.BaseRecyclerAdapter;
import androidx.appcompat.recycler.WrapGridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager;

import unnamed.InflatableItem;

/**
 * <pre>
 *     desc   : 广告布局专用Grid占满全
 * </pre>
 */
public class AdWrapGridLayoutManager extends WrapGridLayoutManager {

    public AdWrapGridLayoutManager(Context context, int spanCount, final BaseRecyclerAdapter<?> adapter) {
        super(context, spanCount);
        // With a single column, every item already fills the row, so the default lookup is kept.
        // Example: with spanCount 3, an InflatableItem gets size 3.
        if (spanCount > 1) {

            setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter != null && adapter.getItem(position) instanceof InflatableItem) {
                        return getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }
}
