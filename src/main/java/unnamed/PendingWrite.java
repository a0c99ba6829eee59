/*
 * Captures a log source, drop reason and count, and applies them to a database passed in later.
 * apply casts its argument to SQLiteDatabase, so anything else throws ClassCastException.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class PendingWrite implements SQLiteEventStore.Function {

    public final String logSource;
    public final LogEventDropped.Reason reason;
    public final long eventsDroppedCount;

    public PendingWrite(String logSource, LogEventDropped.Reason reason, long eventsDroppedCount) {
      this.logSource = logSource;
      this.reason = reason;
      this.eventsDroppedCount = eventsDroppedCount;
    }

    @Override
    public final Object apply(Object db) {
      // The stored values are passed through unchanged; the result is always null.
      SQLiteEventStore.recordLogEventDropped(logSource, reason, eventsDroppedCount, (SQLiteDatabase) db);
      return null;
    }
}
