// Stands in for the layout solver's grouping step that ConstraintAnchor.updateDependents calls.
package unnamed;

import java.util.ArrayList;

public final class Grouping {
    private Grouping() {
    }

    /**
     * Puts the widget into the group (a new one, added to groups, when null), then the widgets
     * that depend on its sides in that orientation (0 left/right, otherwise top/bottom).
     */
    public static WidgetGroup findDependents(ConstraintWidget widget, int orientation, ArrayList<WidgetGroup> groups, WidgetGroup group) {
        if (group == null) {
            group = new WidgetGroup(orientation);
            groups.add(group);
        }
        if (group.add(widget)) {
            ConstraintAnchor start = orientation == 0 ? widget.left : widget.top;
            ConstraintAnchor end = orientation == 0 ? widget.right : widget.bottom;
            start.updateDependents(orientation, groups, group);
            end.updateDependents(orientation, groups, group);
        }
        return group;
    }
}
