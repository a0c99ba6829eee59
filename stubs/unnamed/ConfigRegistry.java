// Stands in for the camera library's device-quirk registry that ConfigChecker queries.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigRegistry {
    private static final List<Object> entries = new CopyOnWriteArrayList<>();

    private ConfigRegistry() {
    }

    public static void register(Object entry) {
        entries.add(entry);
    }

    /** The first registered entry of the given type, or null when there is none. */
    public static <T> T get(Class<T> type) {
        for (Object entry : entries) {
            if (type.isInstance(entry)) {
                return type.cast(entry);
            }
        }
        return null;
    }
}
