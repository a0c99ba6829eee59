/*
 * Checks PowerBiasCurve, built from a bias text, and CurveBuilder, filled point by point, against
 * exact values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurvesTest {

    @Test
    public void powerBiasCurveIsContinuousAndItsInverseUndoesIt() {
        // bias(1, 0.5, 0) leaves 0.75 unchanged.
        assertEquals(0.75, new PowerBiasCurve("bias(1, 0.5, 0)").forward(0.75), 1e-9);
        PowerBiasCurve curve = new PowerBiasCurve("bias(2, 0.5, 0)");
        // Steps of 0.125 are exact in binary, so x reaches 1 exactly and nine points are checked.
        for (double x = 0; x <= 1; x += 0.125) {
            assertEquals(x, curve.inverse(curve.forward(x)), 1e-9);
        }
    }

    @Test
    public void builderKeepsTenPointsAndShapesASquareWave() {
        CurveBuilder builder = new CurveBuilder() {
        };
        for (int i = 9; i >= 0; i--) {
            // Points are added from time 90 down to 0, and the last of the ten time points must
            // read 0.9.
            builder.addPoint(i * 10, i, 0, 1, 1);
        }
        builder.buildCurve(0);
        assertEquals(10, builder.curve.getTimePoints().length);
        assertEquals(0.9, builder.curve.getTimePoints()[9], 1e-9);
        assertEquals(1, builder.shape(0.25f), 0);
        assertEquals(-1, builder.shape(0.75f), 0);
    }
}
