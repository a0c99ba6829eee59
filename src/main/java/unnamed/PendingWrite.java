package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class PendingWrite implements SqliteStore.Function {

    public final String key;
    public final EventRecord.Kind kind;
    public final long timestamp;

    public PendingWrite(String key, EventRecord.Kind kind, long timestamp) {
      this.key = key;
      this.kind = kind;
      this.timestamp = timestamp;
    }

    /**
     * db must be an SQLiteDatabase or the cast throws; the result is always null.
     */
    @Override
    public final Object apply(Object db) {
      SqliteStore.recordLogEventDropped(key, kind, timestamp, (SQLiteDatabase) db);
      return null;
    }
}
