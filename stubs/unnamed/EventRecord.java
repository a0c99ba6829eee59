// Stands in for the log-transport library's event record whose Kind CacheStore and PendingWrite pass.
package unnamed;

public final class EventRecord {
    private EventRecord() {
    }

    /** Why events were dropped. */
    public enum Kind {
    }
}
