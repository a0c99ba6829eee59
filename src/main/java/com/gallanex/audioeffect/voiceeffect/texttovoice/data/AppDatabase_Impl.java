package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import androidx.room.c0;
import androidx.room.i0;
import androidx.room.s0;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ik;
import unnamed.jk;
import unnamed.mk;
import unnamed.qk;
import unnamed.xk;
import unnamed.yk;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile MusicDao musicDao;

  @Override
  protected yk f(c0 config) {
    final s0 _openCallback = new s0(config, new s0.a(1) {
      @Override
      public void a(xk db) {
        // Every NOT NULL column here must match a true flag in the column list checked in g, and
        // the reverse. Changing one side needs the same change in the other.
        db.t("CREATE TABLE IF NOT EXISTS `save_music` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `uri` TEXT, `path` TEXT, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `checkSelect` INTEGER NOT NULL, `nameAlbum` TEXT, `timeModified` INTEGER NOT NULL, `type` TEXT)");
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal is the same as the first string passed after the callback. The two
        // must stay identical.
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3d38661da35523f82bc3e9259346907')");
      }

      @Override
      public void b(xk db) {
        // Drops save_music together with all of its rows.
        db.t("DROP TABLE IF EXISTS `save_music`");
        if (AppDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_3.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(xk db) {
        if (AppDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_3.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(xk db) {
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.r(db);
        if (AppDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_3.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(xk db) {
      }

      @Override
      public void f(xk db) {
        mk.a(db);
      }

      @Override
      protected s0.b g(xk db) {
        // Sized for the ten columns of save_music.
        final HashMap<String, qk.a> _columnsSaveMusic = new HashMap<String, qk.a>(10);
        // The third argument is true exactly for the NOT NULL columns of the CREATE statement.
        // Only id has 1 as the fourth argument.
        _columnsSaveMusic.put("id", new qk.a("id", "INTEGER", true, 1, null, 1));
        _columnsSaveMusic.put("name", new qk.a("name", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("uri", new qk.a("uri", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("path", new qk.a("path", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("size", new qk.a("size", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("duration", new qk.a("duration", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("checkSelect", new qk.a("checkSelect", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("nameAlbum", new qk.a("nameAlbum", "TEXT", false, 0, null, 1));
        _columnsSaveMusic.put("timeModified", new qk.a("timeModified", "INTEGER", true, 0, null, 1));
        _columnsSaveMusic.put("type", new qk.a("type", "TEXT", false, 0, null, 1));
        final HashSet<qk.b> _foreignKeysSaveMusic = new HashSet<qk.b>(0);
        final HashSet<qk.d> _indicesSaveMusic = new HashSet<qk.d>(0);
        final qk _infoSaveMusic = new qk("save_music", _columnsSaveMusic, _foreignKeysSaveMusic, _indicesSaveMusic);
        final qk _existingSaveMusic = qk.a(db, "save_music");
        // On a mismatch the check fails with a message naming the entity class and listing both
        // the expected and the found table.
        if (! _infoSaveMusic.equals(_existingSaveMusic)) {
          return new s0.b(false, "save_music(com.gallanex.audioeffect.voiceeffect.texttovoice.domain.model.FileModel).\n"
                  + " Expected:\n" + _infoSaveMusic + "\n"
                  + " Found:\n" + _existingSaveMusic);
        }
        return new s0.b(true, null);
      }
    }, "f3d38661da35523f82bc3e9259346907", "d764a8eb9627e400cc09fba981f36323");
    final yk.b _sqliteConfig = yk.b.a(config.b).c(config.c).b(_openCallback).a();
    final yk _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected i0 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // save_music is the only table listed, with no shadow tables or views.
    return new i0(this, _shadowTablesMap, _viewTables, "save_music");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> m() {
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    _typesMap.put(MusicDao.class, MusicDaoImpl.getRequiredConverters());
    return _typesMap;
  }

  @Override
  public Set<Class<? extends ik>> l() {
    final HashSet<Class<? extends ik>> _autoMigrationSpecsSet = new HashSet<Class<? extends ik>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<jk> h(
      Map<Class<? extends ik>, ik> autoMigrationSpecsMap) {
    // No automatic migrations, which matches the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public MusicDao getMusicDao() {
    // Fast path without the lock. The field is volatile, so a reader never sees a half-built DAO.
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
