/*
 * Models one anchor of a ConstraintWidget, such as a side, center or baseline, and its link to an
 * anchor on another widget. connect and connectWithGoneMargin check compatibility through
 * canConnect, store the target and margins, and add this anchor to the target's dependents set, so
 * a target knows which anchors point at it; reset undoes both sides. getResolvedMargin gives the
 * margin to use, based on the visibility of both owners, while getMargin and setMargin handle a
 * separate raw margin. Opposite anchors are found by enum ordinal in getOppositeAnchor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintAnchor {

    /**
     * Anchors whose target is this one; the set is created on the first connect to this anchor and
     * set back to null when it empties.
     */
    private HashSet<ConstraintAnchor> dependents = null;
    /**
     * Integer.MIN_VALUE in goneMargin means no gone margin is set, so getResolvedMargin falls back
     * to margin.
     */
    public int margin = 0; int goneMargin = Integer.MIN_VALUE;
    /**
     * The raw margin is separate from margin: connect never sets it, and only setMargin and the
     * resets change it.
     */
    private boolean hasRawMargin; private int rawMargin;
    SolverVariable solverVariable;
    public ConstraintAnchor target;


    public final ConstraintWidget owner;
    public final AnchorType type;

    /**
     * getOppositeAnchor switches on these ordinals, so reordering the constants would pair the
     * wrong anchors.
     */
    public enum AnchorType {
        NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Connects without a gone margin and without forcing, so canConnect decides.
     */
    public boolean connect(ConstraintAnchor to, int margin) {
        return connectWithGoneMargin(to, margin, Integer.MIN_VALUE, false);
    }

    public boolean connectWithGoneMargin(ConstraintAnchor to, int margin, int goneMargin, boolean forceConnection) {
        // A null target disconnects through reset and still reports success.
        if (to == null) {
            reset();
            return true;
        }
        // forceConnection skips canConnect, so any pair of anchor types can be linked.
        if (!forceConnection && !canConnect(to)) {
            return false;
        }
        target = to;
        if (target.dependents == null) {
            target.dependents = new HashSet<>();
        }
        // Adding to a HashSet means connecting the same anchor again leaves a single entry.
        HashSet<ConstraintAnchor> dependents = this.target.dependents;
        if (dependents != null) {
            dependents.add(this);
        }
        this.margin = margin;
        this.goneMargin = goneMargin;
        return true;
    }

    /**
     * Runs Grouping.findDependents once for the owner of each anchor that targets this one, with
     * the given orientation and groups.
     */
    public void updateDependents(int orientation, ArrayList<WidgetGroup> rules, WidgetGroup rule) {
        HashSet<ConstraintAnchor> hashSet = this.dependents;
        if (hashSet != null) {
            Iterator<ConstraintAnchor> it = hashSet.iterator();
            while (it.hasNext()) {
                Grouping.findDependents(it.next().owner, orientation, rules, rule);
            }
        }
    }

    public HashSet<ConstraintAnchor> getDependents() {
        return this.dependents;
    }

    /**
     * Returns 0 unless setMargin was called; for example, connect(x, 8) followed by getMargin()
     * gives 0, not 8.
     */
    public int getMargin() {
        if (!hasRawMargin) {
            return 0;
        }
        return rawMargin;
    }

    /**
     * Visibility 8 on the owner gives 0. Otherwise the gone margin applies only when it is set and
     * the target's owner has visibility 8: with margin 16 and gone margin 4, that case gives 4,
     * and every other case gives 16.
     */
    public int getResolvedMargin() {
        if (owner.getVisibility() == 8) {
            return 0;
        }
        if (goneMargin == Integer.MIN_VALUE || target == null || target.owner.getVisibility() != 8) {
            return margin;
        }
        return goneMargin;
    }

    /**
     * LEFT pairs with right and RIGHT with left, TOP with bottom and BOTTOM with top; NONE,
     * BASELINE and the three center types have no opposite and give null.
     */
    public final ConstraintAnchor getOppositeAnchor() {
        switch (type.ordinal()) {
            case 0:
            case 6:
            case 7:
            case 8:
            case 5:
                return null;
            case 1:
                return owner.right;
            case 2:
                return owner.bottom;
            case 3:
                return owner.left;
            case 4:
                return owner.top;
            default:
                throw new AssertionError(type.name());
        }
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    public SolverVariable getSolverVariable() {
        return solverVariable;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public AnchorType getType() {
        return type;
    }

    /**
     * True when any anchor targeting this one has its own opposite anchor connected as well.
     */
    public boolean hasConnectedDependents() {
        HashSet<ConstraintAnchor> hashSet = dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator<ConstraintAnchor> it = hashSet.iterator();
        while (it.hasNext()) {
            if (it.next().getOppositeAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDependents() {
        HashSet<ConstraintAnchor> hashSet = dependents;
        return hashSet != null && hashSet.size() > 0;
    }

    public boolean hasMargin() {
        return hasRawMargin;
    }

    public boolean isConnected() {
        return target != null;
    }

    /**
     * An anchor of the same type always matches, except that BASELINE needs both owners to report
     * a baseline. Other pairs depend on this anchor's type, as below.
     */
    public boolean canConnect(ConstraintAnchor source) {
        boolean connects = false;
        if (source == null) {
            return false;
        }
        AnchorType sourceType = source.getType();
        if (sourceType == this.type) {
            return this.type != AnchorType.BASELINE || (source.getOwner().hasBaseline() && getOwner().hasBaseline());
        }
        switch (this.type) {
            // CENTER accepts any other type except BASELINE, CENTER_X and CENTER_Y.
            case CENTER:
                if (!(sourceType == AnchorType.BASELINE || sourceType == AnchorType.CENTER_X || sourceType == AnchorType.CENTER_Y)) {
                    connects = true;
                }
                return connects;
            case LEFT:
            case RIGHT:
                if (sourceType == AnchorType.LEFT || sourceType == AnchorType.RIGHT) {
                    connects = true;
                }
                // A Guideline source may also offer CENTER_X to a horizontal side.
                if (source.getOwner() instanceof Guideline) {
                    if (connects || sourceType == AnchorType.CENTER_X) {
                        return true;
                    }
                    return false;
                }
                return connects;
            case TOP:
            case BOTTOM:
                if (sourceType == AnchorType.TOP || sourceType == AnchorType.BOTTOM) {
                    connects = true;
                }
                if (source.getOwner() instanceof Guideline) {
                    if (connects || sourceType == AnchorType.CENTER_Y) {
                        return true;
                    }
                    return false;
                }
                return connects;
            // BASELINE accepts every other type except LEFT and RIGHT.
            case BASELINE:
                if (sourceType == AnchorType.LEFT || sourceType == AnchorType.RIGHT) {
                    return false;
                }
                return true;
            // These types never accept a source of a different type.
            case NONE:
            case CENTER_X:
            case CENTER_Y:
                return false;
            default:
                throw new AssertionError(this.type.name());
        }
    }

    /**
     * Removes this anchor from its target's dependents and drops that set when it becomes empty.
     * Then it clears this anchor's own dependents, target and both margins, and sets the gone
     * margin back to its sentinel.
     */
    public void reset() {
        HashSet<ConstraintAnchor> hashSet;
        ConstraintAnchor aVar = target;
        if (!(aVar == null || (hashSet = aVar.dependents) == null)) {
            hashSet.remove(this);
            if (target.dependents.size() == 0) {
                target.dependents = null;
            }
        }
        dependents = null;
        target = null;
        margin = 0;
        goneMargin = Integer.MIN_VALUE;
        hasRawMargin = false;
        rawMargin = 0;
    }

    public void resetMargin() {
        hasRawMargin = false;
        rawMargin = 0;
    }

    /**
     * Creates an unrestricted variable on first use and resets the existing one afterwards.
     */
    public void resetSolverVariable(SolverCache cache) {
        SolverVariable variable = solverVariable;
        if (variable == null) {
            solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        } else {
            variable.reset();
        }
    }

    public void setMargin(int margin) {
        rawMargin = margin;
        hasRawMargin = true;
    }

    @Override
    public String toString() {
        return owner.getDebugName() + ":" + type.toString();
    }

    /**
     * Has no effect while the anchor is unconnected; connectWithGoneMargin sets the gone margin
     * regardless.
     */
    public void setGoneMargin(int goneMargin) {
        if (isConnected()) {
            this.goneMargin = goneMargin;
        }
    }
}
