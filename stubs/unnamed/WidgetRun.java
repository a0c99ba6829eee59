// Stands in for the layout solver's run, the base of GuidelineRun: a widget's start and end nodes
// in one direction of the dependency graph.
package unnamed;

public abstract class WidgetRun implements Linkable {
    ConstraintWidget widget;
    int orientation;
    DependencyNode node = new DependencyNode(this);
    DependencyNode end = new DependencyNode(this);

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    /** Called by a node of this run whose targets are resolved and that left its value to the run. */
    @Override
    public abstract void link(Linkable dependency);

    /** Connects this run's nodes to the nodes they depend on. */
    abstract void apply();

    /** Writes the resolved values back to the widget. */
    public abstract void applyToWidget();

    void clear() {
        node.clear();
        end.clear();
    }

    abstract boolean supportsWrapComputation();
}
