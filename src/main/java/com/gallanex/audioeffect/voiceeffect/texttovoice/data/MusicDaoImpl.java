/*
 * DAO for the save_music table that prepares two statements bound from AudioFileItem fields: an
 * insert-or-replace and a delete by id. Both adapters are built once per instance around the given
 * database.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import unnamed.AudioFileItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDaoImpl implements MusicDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AudioFileItem> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AudioFileItem> deletionAdapter;

  public MusicDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AudioFileItem>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; a
        // non-zero id such as 5 replaces the row with id 5.
        return "INSERT OR REPLACE INTO `save_music` (`id`,`name`,`uri`,`path`,`size`,`duration`,`checkSelect`,`nameAlbum`,`timeModified`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AudioFileItem entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUri());
        }
        if (entity.getPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPath());
        }
        statement.bindLong(5, entity.getSize());
        statement.bindLong(6, entity.getDuration());
        final int _tmp = entity.isCheckSelect() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getNameAlbum() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNameAlbum());
        }
        statement.bindLong(9, entity.getTimeModified());
        if (entity.getType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getType());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AudioFileItem>(database) {
      @Override
      public String createQuery() {
        // Only the id is bound, so no other entity field affects which row is removed.
        return "DELETE FROM `save_music` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AudioFileItem entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // Returns no converters, since every bound field is a long, a string or a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
