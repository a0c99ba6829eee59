// Stands in for the layout solver's widget that the ConstraintAnchor and GuidelineRun fragments
// belong to: four side anchors, a parent, a run per direction, visibility and position.
package unnamed;

public class ConstraintWidget {
    public final ConstraintAnchor left = new ConstraintAnchor(this, ConstraintAnchor.AnchorType.LEFT);
    public final ConstraintAnchor top = new ConstraintAnchor(this, ConstraintAnchor.AnchorType.TOP);
    public final ConstraintAnchor right = new ConstraintAnchor(this, ConstraintAnchor.AnchorType.RIGHT);
    public final ConstraintAnchor bottom = new ConstraintAnchor(this, ConstraintAnchor.AnchorType.BOTTOM);
    public ConstraintWidget parent;
    /** Set by whoever builds the dependency graph. */
    public WidgetRun horizontalRun;
    public WidgetRun verticalRun;
    private int visibility;
    private boolean hasBaseline;
    private String debugName;
    private int x;
    private int y;

    /** 0 visible, 8 gone. */
    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public boolean hasBaseline() {
        return hasBaseline;
    }

    public void setHasBaseline(boolean hasBaseline) {
        this.hasBaseline = hasBaseline;
    }

    public String getDebugName() {
        return debugName;
    }

    public void setDebugName(String debugName) {
        this.debugName = debugName;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
