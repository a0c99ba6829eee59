package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurvesTest {

    @Test
    public void powerBiasCurveIsContinuousAndItsInverseUndoesIt() {
        assertEquals(0.75, new PowerBiasCurve("bias(1, 0.5, 0)").forward(0.75), 1e-9);
        PowerBiasCurve curve = new PowerBiasCurve("bias(2, 0.5, 0)");
        for (double x = 0; x <= 1; x += 0.125) {
            assertEquals(x, curve.inverse(curve.forward(x)), 1e-9);
        }
    }
}
