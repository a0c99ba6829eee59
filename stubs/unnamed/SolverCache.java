// Stands in for the layout solver's cache that ConstraintAnchor.resetSolverVariable takes.
package unnamed;

public class SolverCache {
}
