// Stands in for the log-transport library's SQLite store whose transaction function PendingWrite is.
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class SqliteStore {
    private SqliteStore() {
    }

    /** A step run on the store's database. */
    public interface Function {
        Object apply(Object db);
    }

    /** Stores one dropped-events record: key, kind and the long PendingWrite passes. */
    static Object recordLogEventDropped(String key, EventRecord.Kind kind, long timestamp, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("kind", kind.name());
        values.put("timestamp", timestamp);
        db.insert("cache_entries", null, values);
        return null;
    }
}
