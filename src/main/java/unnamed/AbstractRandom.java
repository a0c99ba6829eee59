/*
 * Adapts a java.util.Random, supplied by subclasses through getRandom, to the Kotlin Random API,
 * and passes every draw to it.
 */
package unnamed;

import java.util.Random;

import kotlin.random.RandomKt;

public abstract class AbstractRandom extends kotlin.random.Random {

    public abstract Random getRandom();

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    /**
     * Keeps only the top bitCount bits of a single 32-bit draw.
     */
    @Override
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(getRandom().nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
