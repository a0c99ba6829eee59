/*
 * Lets an item draw its own row: inflate receives the empty container and the item's adapter
 * position.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * A list item (an ad, for example) that inflates its own view into the empty row
 * BaseRecyclerAdapter builds for it.
 */
public interface InflatableItem {

    void inflate(ViewGroup container, int position);
}
