// Stands in for the log-transport library's dropped-events record whose Reason ClientHealthMetricsStore
// and PendingWrite pass.
package unnamed;

/**
 * Reason has no constants here, unlike the library's.
 */
public final class LogEventDropped {
    private LogEventDropped() {
    }

    /** Why events were dropped. */
    public enum Reason {
    }
}
