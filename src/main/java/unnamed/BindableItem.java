/*
 * Single callback: the adapter passes an item its row view and position.
 */
package unnamed;

import android.view.View;

/**
 * A list item that binds itself into the header row BaseRecyclerAdapter builds for it.
 */
public interface BindableItem {

    void bind(View itemView, int position);
}
