package unnamed;

import java.util.Iterator;

/**
 * An iterator over ints that hands them out unboxed through nextInt() (Kotlin's IntIterator).
 */
public abstract class PrimitiveIntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
