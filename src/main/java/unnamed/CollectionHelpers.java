package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collection helpers the decompiled Kotlin code calls (Kotlin's CollectionsKt).
 */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /** The size of a collection, or defaultSize for any other iterable. */
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    /** The index of the last element, -1 for an empty list. */
    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }
}
