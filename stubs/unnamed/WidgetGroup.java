// Stands in for the layout solver's group of widgets that depend on each other in one direction,
// as ConstraintAnchor.updateDependents fills it through Grouping.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WidgetGroup {
    final int orientation;
    final List<ConstraintWidget> widgets = new ArrayList<>();

    public WidgetGroup(int orientation) {
        this.orientation = orientation;
    }

    /** Adds the widget; false when it was already in the group. */
    boolean add(ConstraintWidget widget) {
        if (widgets.contains(widget)) {
            return false;
        }
        return widgets.add(widget);
    }
}
