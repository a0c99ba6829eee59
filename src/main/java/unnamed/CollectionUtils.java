/*
 * Null-safe emptiness checks, so callers need no separate null test.
 */
package unnamed;

import java.util.Collection;

/**
 * Null-safe checks on collections.
 */
public class CollectionUtils {

    /** True for null and for an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        // The null test comes first, so isEmpty is never called on null.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        // False for null as well as for an empty collection.
        return !isEmpty(collection);
    }
}
