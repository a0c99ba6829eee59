// Stands in for Kotlin's default-arguments marker, a parameter type of CoroutineName.Key; never
// instantiated, so callers pass null.
package unnamed;

public final class DefaultMarker {
    private DefaultMarker() {
    }
}
