/*
 * Keeps one process-wide map of remote settings as strings and converts each value when it is
 * read. activate swaps in a whole new set. It and every getter lock the same instance, so a reader
 * sees either the old set or the new one, never a mix.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings last fetched from the app's remote configuration, held as text by key. Until a
 * configuration has been activated it is empty and every getter gives its default.
 */
public class RemoteConfig implements ConfigSource {

    private static RemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    /**
     * Created lazily on first request; the method lock stops two threads from making two
     * instances.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    /** Makes fetched values the active configuration, replacing the one active before. */
    public synchronized void activate(Map<String, String> fetched) {
        values.clear();
        values.putAll(fetched);
    }

    /** True once a fetched configuration is active. */
    public synchronized boolean isEnabled() {
        // An activated set with no entries also counts as not enabled.
        return !values.isEmpty();
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        String value = values.get(key);
        // Only "true", in any letter case, gives true; any other text, "1" included, gives false
        // rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public synchronized int getInt(String key, int defaultValue) {
        try {
            String value = values.get(key);
            // Spaces around the number are dropped, so " 30 " reads as 30; text that is not a
            // whole number, or is beyond int range, gives the default.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public synchronized long getLong(String key, long defaultValue) {
        try {
            String value = values.get(key);
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
