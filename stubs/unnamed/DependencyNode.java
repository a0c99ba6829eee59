// Stands in for the layout solver's graph node that GuidelineRun wires: it resolves to its first
// target's value plus its margin once all targets are resolved, or leaves that to its run.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DependencyNode implements Linkable {
    final WidgetRun run;
    /** Nodes told when this one resolves. */
    public final List<Linkable> dependencies = new ArrayList<>();
    /** Nodes this one is placed from. */
    public final List<DependencyNode> targets = new ArrayList<>();
    public boolean readyToSolve;
    public boolean resolved;
    public boolean delegateToWidgetRun;
    public int value;
    public int margin;

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    @Override
    public void link(Linkable downstream) {
        for (DependencyNode target : targets) {
            if (!target.resolved) {
                return;
            }
        }
        readyToSolve = true;
        if (resolved) {
            return;
        }
        if (delegateToWidgetRun) {
            run.link(this);
        } else if (!targets.isEmpty()) {
            resolve(targets.get(0).value + margin);
        }
    }

    public void resolve(int value) {
        if (resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (Linkable dependency : new ArrayList<>(dependencies)) {
            dependency.link(this);
        }
    }

    public void clear() {
        dependencies.clear();
        targets.clear();
        readyToSolve = false;
        resolved = false;
        value = 0;
    }
}
