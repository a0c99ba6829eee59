// Stands in for the log-transport library's SQLite event store whose transaction function PendingWrite is.
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class SQLiteEventStore {
    private SQLiteEventStore() {
    }

    /** A step run on the store's database. */
    public interface Function {
        Object apply(Object db);
    }

    /** Stores one dropped-events record: log source, reason and how many events were dropped. */
    static Object recordLogEventDropped(String logSource, LogEventDropped.Reason reason, long eventsDroppedCount, SQLiteDatabase db) {
        // Inserts a row on every call, whereas the library adds the count to any row with the same
        // source and reason.
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.name());
        values.put("events_dropped_count", eventsDroppedCount);
        db.insert("log_event_dropped", null, values);
        return null;
    }
}
