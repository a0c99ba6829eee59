package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Int ranges the decompiled Kotlin code calls (Kotlin's RangesKt).
 */
public final class RangeHelpers {
    private RangeHelpers() {
    }

    /** The ints from from up to, not including, toExclusive; empty when toExclusive <= from. */
    public static Iterable<Integer> until(final int from, final int toExclusive) {
        return new Iterable<Integer>() {
            @Override
            public Iterator<Integer> iterator() {
                return new PrimitiveIntIterator() {
                    private int next = from;

                    @Override
                    public boolean hasNext() {
                        return next < toExclusive;
                    }

                    @Override
                    public int nextInt() {
                        if (next >= toExclusive) {
                            throw new NoSuchElementException();
                        }
                        return next++;
                    }
                };
            }
        };
    }
}
