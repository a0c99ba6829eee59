/*
 * A curve parsed from a description of the form name(a, b, ...), with forward and inverse maps
 * split into two rational pieces at secondParam. For example, with a=2 and b=0.5, forward(0.25) is
 * 0.125/0.75 ≈ 0.1667, and inverse(0.1667) is (1/6)/(2/3) = 0.25, which recovers the input.
 */
package unnamed;

public class PowerBiasCurve extends CurveBase {
    double firstParam, secondParam;

    PowerBiasCurve(String description) {
        this.description = description;

        // firstParam is the text between '(' and the first comma after it; secondParam ends at the
        // next comma, so the description must contain a comma after the second number.
        int i = description.indexOf('(');
        int e = description.indexOf(',', i);
        firstParam = Double.parseDouble(description.substring(i + 1, e).trim());

        i = e + 1;
        e = description.indexOf(',', i);
        secondParam = Double.parseDouble(description.substring(i, e).trim());
    }

    private double computeInverse(double y) {
        if (y < secondParam)
            return (firstParam * secondParam * y) / (firstParam * y + (secondParam - y));
        else
            return (firstParam * (1 - secondParam) * (y - 1)) / (firstParam * (1 - y) - (secondParam - y)) + 1;
    }

    private double computeForward(double y) {
        if (y < secondParam)
            return y * secondParam / (y + (firstParam * (secondParam - y)));
        else
            return (y - 1) * (1 - secondParam) / (1 - y - firstParam * (secondParam - y)) + 1;
    }

    @Override
    public double forward(double y) {
        return computeForward(y);
    }

    @Override
    public double inverse(double y) {
        return computeInverse(y);
    }
}
