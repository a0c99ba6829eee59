// Stands in for the log-transport library's metrics snapshot that CacheStore.getCache returns.
package unnamed;

public interface CacheData {
}
