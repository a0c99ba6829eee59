// Stands in for androidx.collection's package-private ContainerHelpers that the LongSparseArray
// fragment uses.
package unnamed;

final class ContainerHelpers {
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ContainerHelpers() {
    }

    /** A capacity of at least need: the next power of two, and no less than 4. */
    static int idealLongArraySize(int need) {
        // Gives a power of two from 4, unlike androidx.collection's byte-based sizing: need 1
        // gives 4 here and 2 there.
        int size = 4;
        while (size < need) {
            size <<= 1;
        }
        return size;
    }

    /** Index of value among the first size sorted keys, or ~(insertion point) when absent. */
    static int binarySearch(long[] keys, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = keys[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
