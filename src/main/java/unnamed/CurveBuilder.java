/*
 * Stores points in parallel arrays, each position beside a row of y1, y2 and period. buildCurve
 * sorts both arrays together by position, keeps one row per distinct position, scales positions by
 * 0.01 and passes them to CurveFit.get, storing the fit in curve. shape maps a phase to one cycle
 * of the waveform chosen by waveType, which addPoint only raises to the largest type seen.
 */
package unnamed;

import androidx.constraintlayout.motion.utils.CurveFit;

import java.text.DecimalFormat;

/**
 * Collects up to 10 points, each with a position, two values and a period, then turns them into a
 * CurveFit. An 11th addPoint overruns the fixed arrays.
 */
public abstract class CurveBuilder {

    protected static float TWO_PI = (float) (2 * Math.PI);
    protected int waveType = 0;
    protected CurveFit curve;
    protected int[] positions = new int[10];
    protected float[][] values = new float[10][3];
    protected int pointCount;
    protected long time;
    protected float[] scratch = new float[3];
    protected String label;
    protected boolean built = false;
    protected float lastValue = Float.NaN;


    protected float shape(float x) {
        float expo;
        switch (waveType) {
            default: // sine
                return (float) Math.sin(x * TWO_PI);
            case 1: // square
                // x % 1 keeps the sign of x, so x = 0.25 gives signum(0.25) = 1, x = 0.75 gives
                // -1, and exactly 0.5 gives 0.
                return Math.signum(0.5f - x % 1);
            case 2: // reverse saw
                return 1 - Math.abs(x);
            case 4: // positive saw
                // Falls linearly from 1 toward -1 once per unit: x = 0 gives seg 1 and result 0, x
                // = 0.5 gives seg 0 and result 1, x = 0.75 gives seg 0.5 and result 0.5.
                float seg = (x * 2 + 1) % 2;
                return 1 - seg;
            case 3: // negative saw
                seg = (x * 2 + 1) % 2;
                return seg - 1;
            case 5: // cosine
                return (float) Math.cos(x * TWO_PI);
            case 6: // bounce
                // Repeats four times per unit and stays in 0..1: x = 0 gives expo 0, v = -1 and
                // result 0, while x = 0.25 gives expo 1, v = 0 and result 1.
                expo = (4 * x % 4);
                float v = 1 - Math.abs(expo - 2);
                return 1 - v * v;
        }
    }

    public void addPoint(int position, float y1, float y2, int waveType, float period) {
        this.positions[pointCount] = position;
        this.values[pointCount][0] = y1;
        this.values[pointCount][1] = y2;
        this.values[pointCount][2] = period;
        this.waveType = Math.max(this.waveType, waveType);

        pointCount++;
    }

    protected void setTime(long time) {

        this.time = time;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void buildCurve(int type) {
        if (pointCount == 0) {
            System.err.println("Error no points added to "+label);
            return;
        }
        // The range is inclusive and ends at pointCount - 1, so only filled slots are sorted.
        PointSorter.sort(positions, values, 0, pointCount-1);
        double[] pos;
        double[][] pw;
        int unique = 1;
        // After sorting, equal positions sit side by side, so counting changes gives the distinct
        // count: 0, 50, 50, 100 gives 3.
        for (int i = 1; i < pointCount; i++) {
            if (positions[i]!=positions[i-1])
            {
                unique++;
            }
        }
        if (unique==0) {
            unique=1;
        }
        pos = new double[unique];
        pw = new double[unique][3];
        int u = 0;
        for (int i = 0; i < pointCount; i++) {
            // Only the first row of each run of equal positions is kept; which duplicate that is
            // depends on where the sort left it.
            if (i>0&&positions[i]==positions[i-1]) {
                continue;
            }
            pos[u] = positions[i]*0.01;
            pw[u][0] = values[i][0];
            pw[u][1] = values[i][1];
            pw[u][2] = values[i][2];
            u++;
        }
        curve = CurveFit.get(type, pos, pw);
    }

    @Override
    public String toString() {
        String str = label;
        // Prints up to two decimals with half-even rounding, so 0.125 shows as 0.12 and 1.5 as
        // 1.5.
        DecimalFormat format = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            str += "[" + positions[i] + " , " + format.format(values[i][0]) + " , " + format.format(values[i][1])
                    + " , " + format.format(values[i][2]) + "] ";
        }
        return str;
    }

    protected static class PointSorter {
        // iterative quicksort of positions, moving the value rows along
        static void sort(int[] positions, float[][] values, int l, int r) {
            int p;
            int n = 0;
            int[] stack = new int[positions.length + 10];

            stack[n++] = r;
            stack[n++] = l;

            while (n > 0) {
                l = stack[--n];
                r = stack[--n];

                if (l < r) {
                    p = partition(positions, values, l, r);

                    // The pivot at p is already in its final place; the left part is pushed before
                    // the right part, so the right part is sorted next.
                    stack[n++] = p - 1;
                    stack[n++] = l;

                    stack[n++] = r;
                    stack[n++] = p + 1;
                }

            }
        }

        private static int partition(int[] positions, float[][] values, int l, int r) {
            // Lomuto scheme with the last element as pivot: for 30, 10, 20 the pivot is 20, 10
            // moves to the front, the pivot lands at index 1 and the order becomes 10, 20, 30.
            int x = positions[r], j = l;
            for (int i = l; i < r; i++)
                if (positions[i] <= x) {
                    swap(positions, values, i, j);
                    j++;
                }
            swap(positions, values, j, r);
            return j;
        }

        private static void swap(int[] positions, float[][] values, int p1, int p2) {
            int n = positions[p1];
            positions[p1] = positions[p2];
            positions[p2] = n;
            // Whole rows are swapped by reference, so y1, y2 and period stay with their position.
            float[] t = values[p1];
            values[p1] = values[p2];
            values[p2] = t;
        }
    }
}
