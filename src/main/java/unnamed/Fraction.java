/*
 * Holds a numerator and denominator without reducing them. The double constructor scales by 10000
 * and truncates, so 0.25 becomes 2500/10000.
 */
package unnamed;

final class Fraction {

    private final long denominator;

    private final long numerator;

    Fraction(double value) {
        this((long) (10000.0 * value), 10000L);
    }

    Fraction(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    long getDenominator() {
        return denominator;
    }

    long getNumerator() {
        return numerator;
    }

    @Override
    public String toString() {
        return numerator + "/" + denominator;
    }
}
