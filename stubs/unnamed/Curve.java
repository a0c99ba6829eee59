// Stands in for the animation library's curve fit that CurveBuilder builds from its points.
package unnamed;

public class Curve {
    private final int type;
    private final double[] positions;
    private final double[][] values;

    private Curve(int type, double[] positions, double[][] values) {
        this.type = type;
        this.positions = positions;
        this.values = values;
    }

    /** A curve of the given type through values[i] at positions[i]. */
    public static Curve get(int type, double[] positions, double[][] values) {
        return new Curve(type, positions, values);
    }

    public int getType() {
        return type;
    }

    public double[] getPositions() {
        return positions;
    }

    public double[][] getValues() {
        return values;
    }
}
