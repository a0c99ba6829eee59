/*
 * Room's concrete AppDatabase, which builds the SQLite open helper for schema version 1, creates,
 * drops and validates the save_music table, and notifies registered callbacks around those steps.
 * createOpenHelper wires a RoomOpenHelper delegate into the configured helper factory. Opening the
 * database stores it, starts the invalidation tracker and then runs the callbacks. The identity
 * hash written into room_master_table is the same one passed to RoomOpenHelper, and
 * clearAllTables, the tracker and the DAO all work on the single save_music table.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile MusicDao musicDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version; the hashes passed after the delegate are what RoomOpenHelper
    // compares with the hash stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every NOT NULL column here must match a true flag in the column list checked in onValidateSchema, and
        // the reverse. Changing one side needs the same change in the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `save_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `uri` TEXT, `path` TEXT, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `checkSelect` INTEGER NOT NULL, `nameAlbum` TEXT, `timeModified` INTEGER NOT NULL, `type` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single slot for the identity hash; INSERT OR REPLACE keeps it to one
        // row when tables are recreated.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3d38661da35523f82bc3e9259346907')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // After the drop, each registered callback is told of the destructive migration with the
        // same database handle.
        db.execSQL("DROP TABLE IF EXISTS `save_music`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the tracker started before callbacks run, so the callbacks
        // see a ready database.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears full-text search sync triggers before a migration; this schema creates none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, type, NOT NULL flag, primary key position, default value and
        // source; id is the only key column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsSaveMusic = new HashMap<String, TableInfo.Column>(10);
        _columnsSaveMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSaveMusic.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("checkSelect", new TableInfo.Column("checkSelect", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("nameAlbum", new TableInfo.Column("nameAlbum", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("timeModified", new TableInfo.Column("timeModified", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaveMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaveMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaveMusic = new TableInfo("save_music", _columnsSaveMusic, _foreignKeysSaveMusic, _indicesSaveMusic);
        // Reads the live table and compares it with the expected shape; on any difference a failed
        // result carrying both descriptions is returned, which stops the open.
        final TableInfo _existingSaveMusic = TableInfo.read(db, "save_music");
        if (! _infoSaveMusic.equals(_existingSaveMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "save_music(com.gallanex.audioeffect.voiceeffect.texttovoice.domain.model.FileModel).\n"
                  + " Expected:\n" + _infoSaveMusic + "\n"
                  + " Found:\n" + _existingSaveMusic);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3d38661da35523f82bc3e9259346907", "d764a8eb9627e400cc09fba981f36323");
    // The database file name comes from the builder's configuration, and RoomOpenHelper becomes
    // the helper's callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction. Afterwards a full WAL checkpoint writes the change
      // into the main file, and VACUUM runs only outside any enclosing transaction because SQLite
      // does not allow it inside one.
      _db.execSQL("DELETE FROM `save_music`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only save_music is watched; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "save_music");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    // MusicDaoImpl reports an empty converter list.
    _typesMap.put(MusicDao.class, MusicDaoImpl.getRequiredConverters());
    return _typesMap;
  }

  // Room 2.3 has no auto-migrations and does not call this or getAutoMigrations.
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public MusicDao getMusicDao() {
    // Double-checked creation of the single DAO; the volatile field makes the unlocked read see a
    // fully built object.
    if (musicDao != null) {
      return musicDao;
    } else {
      synchronized(this) {
        if(musicDao == null) {
          musicDao = new MusicDaoImpl(this);
        }
        return musicDao;
      }
    }
  }
}
