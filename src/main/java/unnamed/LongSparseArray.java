/*
 * Maps long keys to objects with two parallel arrays kept sorted by key and searched by binary
 * search. A delete writes the DELETED sentinel into the value slot and sets
 * needsGarbageCollection. The key stays in place, so lookups and sorted order still work. size,
 * keyAt, valueAt and indexOfKey first call compact, which packs the live entries to the front; put
 * and insert compact only when the arrays are full. Until a compaction, the size field also counts
 * DELETED slots.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Sorted long keys with parallel values. Removal only marks a slot DELETED; compaction waits until
 * a size or index-based read needs dense indices.
 */
public class LongSparseArray<E> implements Cloneable {
    /**
     * Sentinel compared by identity; get checks for it, so it never comes back as a value.
     */
    private static final Object DELETED = new Object();
    /**
     * Becomes true once any slot holds DELETED; compact and clear reset it.
     */
    private boolean needsGarbageCollection = false;

    /**
     * Sorted ascending within [0, size); entries past size are leftovers and are never searched.
     */
    private long[] keys;
    /**
     * values[i] belongs to keys[i] and may be DELETED until the next compaction.
     */
    private Object[] values;
    /**
     * Counts used slots, DELETED ones included; it bounds every search and is the live count only
     * right after a compaction.
     */
    private int size;

    /**
     * Creates a new SparseArray containing no mappings.
     */
    public LongSparseArray() {
        // Asks for room for ten mappings; the actual length is whatever idealLongArraySize
        // returns.
        this(10);
    }

    /**
     * Creates a new SparseArray containing no mappings that will not
     * require any additional memory allocation to store the specified
     * number of mappings.  If you supply an initial capacity of 0, the
     * sparse array will be initialized with a light-weight representation
     * not requiring any additional array allocations.
     */
    public LongSparseArray(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = ContainerHelpers.EMPTY_LONGS;
            values = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            // Rounds the request through ContainerHelpers; keys and values always have the same
            // length, here and after every growth.
            initialCapacity = ContainerHelpers.idealLongArraySize(initialCapacity);
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    // Drops the DELETED entries and packs the remaining ones to the front.
    private void compact() {
        // o is the write position; survivors keep their relative order, so keys stay sorted.
        // Example: keys [1,2,3] with 2 deleted become [1,3], size 2.
        int o = 0;
        final long[] keys = this.keys;
        final Object[] values = this.values;
        // Covers the whole used range, DELETED slots included.
        int size = this.size;
        for (int i = 0; i < size; i++) {
            final Object value = values[i];
            if (value != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = value;
                    // Clears the vacated slot so a moved value is not referenced twice.
                    values[i] = null;
                }
                ++o;
            }
        }
        needsGarbageCollection = false;
        // Slots from o up to the old size may still hold stale keys or DELETED; every read stops
        // at size, and later writes overwrite them.
        this.size = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(long key, E value) {
        int size = this.size;
        // Fast path: a key above the last stored key, even one in a DELETED slot, is appended with
        // no search or shifting.
        if (size == 0 || key > keys[size - 1]) {
            // Compacts only when full, which may free room and avoid growing.
            if (needsGarbageCollection && size >= keys.length) {
                compact();
                size = this.size;
            }

            if (size >= keys.length) {
                // Growth happens only here or in insert, never on a delete; the old contents are
                // copied into the new arrays in place.
                int n = ContainerHelpers.idealLongArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                // Copies the whole capacity; slots past size hold null or 0.
                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Appending keeps keys ascending, because key is greater than keys[size - 1].
            keys[size] = key;
            values[size] = value;
            this.size = size + 1;
        } else {
            // A key at or below the last one, including an equal one, goes through the binary
            // search, which replaces an existing mapping.
            insert(key, value);
        }
    }

    /**
     * Remove all key-value mappings from this SparseArray.
     */
    public void clear() {
        int size = this.size;
        Object[] values = this.values;

        // Capacity is kept; values are nulled so they can be collected, and stale keys past size 0
        // are never read.
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }

        // No DELETED slot remains below size 0, so the flag can be cleared with it.
        this.size = 0;
        needsGarbageCollection = false;
    }

    /**
     * Creates a copy of this SparseArray. The new array will
     * contain the same key-value mappings as this one.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public LongSparseArray<E> clone() {
        LongSparseArray<E> clone;
        try {
            // super.clone also copies size and needsGarbageCollection as they are, so the copy
            // compacts on its own schedule.
            clone = (LongSparseArray<E>) super.clone();
            // Arrays are copied so later puts and deletes do not affect each other, but the value
            // objects themselves are shared.
            clone.keys = keys.clone();
            // Deleted slots in the copy still point to the same DELETED sentinel, so identity
            // checks keep working in both instances.
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Returns true if the key exists in the container, false otherwise.
     */
    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    /**
     * Gets the Object mapped from the specified key, or {@code null}
     * if no such mapping has been made.
     */
    public E get(long key) {
        return getOrDefault(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    @SuppressWarnings("unchecked")
    public E getOrDefault(long key, E valueIfKeyNotFound) {
        // No compaction needed: a DELETED slot keeps its key, so the search still works and the
        // sentinel check gives the default.
        int i = ContainerHelpers.binarySearch(keys, size, key);
        // A negative index means no key matched; a DELETED value means the key was removed but not
        // yet compacted away.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public int indexOfKey(long key) {
        // Compacting first makes the returned index the same one keyAt and valueAt use.
        if (needsGarbageCollection) {
            compact();
        }
        // Gives the match's index, or a negative value whose bitwise complement is the insertion
        // point, as insert relies on.
        return ContainerHelpers.binarySearch(keys, size, key);
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     *
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     */
    public long keyAt(int index) {
        if (needsGarbageCollection) {
            compact();
        }
        // The index must be below size(); it is checked only against the array length.
        return keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void insert(long key, E value) {
        // Searches the whole used range, DELETED slots included, without compacting first.
        int i = ContainerHelpers.binarySearch(keys, size, key);

        if (i >= 0) {
            // An existing key is overwritten in place; if its slot held DELETED, the mapping comes
            // back while the flag stays set until the next compaction.
            values[i] = value;
        } else {
            // Recovers the insertion point from the negative search result.
            i = ~i;

            // Reuses a DELETED slot at the insertion point; its key lies between the neighbours,
            // so order holds without shifting.
            if (i < size && values[i] == DELETED) {
                // Example: keys [10, 20, 30] with 20 deleted, and key 15 arrives; the search gives
                // insertion point 1, and 15 replaces the dead 20 in place.
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (needsGarbageCollection && size >= keys.length) {
                // Compaction is tried only when the arrays are full, because it may free enough
                // slots to avoid growing.
                compact();

                // Search again because indices may have changed.
                i = ~ContainerHelpers.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int n = ContainerHelpers.idealLongArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one to open slot i.
            if (size - i != 0) {
                // Example: keys [10, 30] with size 2 and key 20 give i = 1; 30 moves to index 2
                // and 20 takes index 1, leaving [10, 20, 30].
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void delete(long key) {
        // Searches without compacting, so a delete never moves entries.
        int i = ContainerHelpers.binarySearch(keys, size, key);

        // A missing key or a second delete of the same key changes nothing.
        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                needsGarbageCollection = true;
            }
        }
    }

    /**
     * Removes the mapping at the given index.
     */
    public void removeAt(int index) {
        // Marking keeps indices stable, so indices taken before several removeAt calls stay valid
        // until the next compacting call.
        if (values[index] != DELETED) {
            // Only the value is marked; the key stays, so binary searches still pass through this
            // slot.
            values[index] = DELETED;
            needsGarbageCollection = true;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // The live count is known only after compaction, so size() compacts whenever removals are
        // pending.
        if (needsGarbageCollection) {
            compact();
        }
        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     *
     * <p>The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g., <code>valueAt(0)</code>
     * will return the value associated with the smallest key and
     * <code>valueAt(size()-1)</code> will return the value associated with
     * the largest key.</p>
     */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        // Compacts first so that valueAt(i) pairs with keyAt(i).
        if (needsGarbageCollection) {
            compact();
        }
        return (E) values[index];
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a value, the string "(this Map)"
     * will appear in its place.
     */
    @Override
    public String toString() {
        // size() compacts first, so keyAt and valueAt below see the same dense indices.
        int size = size();
        // An empty map, including one whose every entry was deleted, prints as {}.
        if (size <= 0) {
            return "{}";
        }
        // Assumes about 28 characters per entry; 4 entries reserve 112.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            // Entries print in ascending key order as key=value, for example {1=a, 3=c}.
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // Stops infinite recursion when the map holds itself.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
