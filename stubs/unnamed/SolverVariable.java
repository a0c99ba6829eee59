// Stands in for the layout solver's variable that ConstraintAnchor creates and resets.
package unnamed;

public class SolverVariable {
    public enum Type {
        UNRESTRICTED
    }

    public final Type type;
    public final String name;
    public float computedValue;

    public SolverVariable(Type type, String name) {
        this.type = type;
        this.name = name;
    }

    public void reset() {
        computedValue = 0;
    }
}
