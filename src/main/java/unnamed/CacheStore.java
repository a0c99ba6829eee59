package unnamed;

public interface CacheStore {

  /**
   * Parameter order differs from PendingWrite's (key, kind, timestamp), so match it carefully at
   * call sites.
   */
  void saveEntry(long timestamp, EventRecord.Kind kind, String key);

  CacheData getCache();

  void release();
}
