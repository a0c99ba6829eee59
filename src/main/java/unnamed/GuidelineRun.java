/*
 * Places a guideline in the dependency graph through its single node. apply hangs that node on a
 * start or end node of the parent's run, with a begin or end offset as margin or marked for
 * percent placement, and makes the guideline's own run start and end follow it. link computes the
 * percent position, and applyToWidget writes the value as x for orientation 1, y otherwise.
 */
package unnamed;

class GuidelineRun extends WidgetRun {
  public GuidelineRun(ConstraintWidget widget) {
    super(widget);
    widget.horizontalRun.clear();
    widget.verticalRun.clear();
    orientation = ((Guideline) widget).getOrientation();
  }

  private void  connectNodes(DependencyNode node) {
    // The given node takes this node as a target and is listed among its dependencies, so it is
    // positioned from the guideline.
    this.node.dependencies.add(node);
    node.targets.add(this.node);
  }
  @Override
  public void link(Linkable dependency) {
    DependencyNode node = this.node;
    // Nothing happens until the node is ready, and a resolved node is left alone; otherwise its
    // first target is the reference.
    if (!node.readyToSolve) {
      return;
    }
    DependencyNode parentTarget = null;
    if (node.resolved) {
      return;
    } else {
      parentTarget = node.targets.get(0);
    }
    Guideline container = (Guideline) widget;
    float percent = container.getRelativePercent();
    // Adding 0.5 before truncating rounds to nearest for non-negative values: a target of 1000
    // with percent 0.25 resolves to 250.
    int value = (int) (0.5f + parentTarget.value * percent);
    this.node.resolve(value);
  }

  @Override
  void apply() {
    Guideline guideline = (Guideline) widget;
    int relativeBegin = guideline.getRelativeBegin();
    int relativeEnd = guideline.getRelativeEnd();
    float percent = guideline.getRelativePercent();

    // orientation 1: attach to the parent's horizontal run, otherwise to its vertical run
    if (guideline.getOrientation() == 1) {
      // -1 marks an unset offset, and a begin offset wins over an end offset.
      if (relativeBegin != -1) {
        this.node.targets.add(this.widget.parent.horizontalRun.node);
        this.widget.parent.horizontalRun.node.dependencies.add(this.node);
        this.node.margin = relativeBegin;
      } else if (relativeEnd != -1) {
        this.node.targets.add(this.widget.parent.horizontalRun.end);
        this.widget.parent.horizontalRun.end.dependencies.add(this.node);
        // The margin counts back from the parent end, so relativeEnd 20 becomes -20.
        this.node.margin = -relativeEnd;
      } else {
        this.node.delegateToWidgetRun = true;
        this.node.targets.add(this.widget.parent.horizontalRun.end);
        this.widget.parent.horizontalRun.end.dependencies.add(this.node);
      }
      connectNodes(this.widget.horizontalRun.node);
      connectNodes(this.widget.horizontalRun.end);
    } else {
      if (relativeBegin != -1) {
        this.node.targets.add(this.widget.parent.verticalRun.node);
        this.widget.parent.verticalRun.node.dependencies.add(this.node);
        this.node.margin = relativeBegin;
      } else if (relativeEnd != -1) {
        this.node.targets.add(this.widget.parent.verticalRun.end);
        this.widget.parent.verticalRun.end.dependencies.add(this.node);
        this.node.margin = -relativeEnd;
      } else {
        this.node.delegateToWidgetRun = true;
        this.node.targets.add(this.widget.parent.verticalRun.end);
        this.widget.parent.verticalRun.end.dependencies.add(this.node);
      }
      connectNodes(this.widget.verticalRun.node);
      connectNodes(this.widget.verticalRun.end);
    }
  }

  @Override
  public void applyToWidget() {
    if (((Guideline) widget).getOrientation() == 1) {
      widget.setX(node.value);
    } else {
      widget.setY(node.value);
    }
  }

  @Override
  void clear() {
    node.clear();
  }

  @Override
  boolean supportsWrapComputation() {
    return false;
  }
}
