// Stands in for the animation library's easing base class that PowerBiasCurve extends.
package unnamed;

public abstract class CurveBase {
    /** The text the curve was parsed from. */
    String description;

    public abstract double forward(double x);

    public abstract double inverse(double x);
}
