// Stands in for Kotlin's random helpers that AbstractRandom calls; hands on to kotlin-stdlib.
package unnamed;

import kotlin.random.RandomKt;

public final class RandomUtils {
    private RandomUtils() {
    }

    /** The highest bitCount bits of value, as a non-negative int (0 when bitCount is 0). */
    public static int takeUpperBits(int value, int bitCount) {
        return RandomKt.takeUpperBits(value, bitCount);
    }
}
