package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntryRegistry {
  private final Map<String, RegistryEntry> entries = new ConcurrentHashMap<>();

  /**
   * Returns the live concurrent map, not a copy.
   */
  public Map<String, RegistryEntry> getEntries() {
    return entries;
  }

  public RegistryEntry getEntry(String name) {
    return entries.get(name);
  }

  /**
   * A null name or entry throws, since ConcurrentHashMap rejects nulls.
   */
  public void putEntry(String name, RegistryEntry entry) {
    entries.put(name, entry);
  }
}
