/*
 * Typed read-only lookups by key, each taking the value to return when the key is absent.
 */
package unnamed;

/**
 * A source of typed settings by key; a missing key gives the default.
 */
public interface ConfigSource {

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);
}
