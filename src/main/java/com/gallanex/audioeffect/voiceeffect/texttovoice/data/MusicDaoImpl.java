package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import androidx.room.e0;
import androidx.room.f0;
import androidx.room.q0;

import java.util.Collections;
import java.util.List;

import unnamed.AudioFileItem;
import unnamed.bl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDaoImpl implements MusicDao {
  private final q0 database;

  private final f0<AudioFileItem> insertionAdapter;

  private final e0<AudioFileItem> deletionAdapter;

  public MusicDaoImpl(q0 database) {
    this.database = database;
    this.insertionAdapter = new f0<AudioFileItem>(database) {
      @Override
      public String d() {
        // nullif turns an id of 0 into NULL, so a new AUTOINCREMENT id is assigned. A nonzero id
        // replaces the existing row with that id.
        return "INSERT OR REPLACE INTO `save_music` (`id`,`name`,`uri`,`path`,`size`,`duration`,`checkSelect`,`nameAlbum`,`timeModified`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(bl statement, AudioFileItem entity) {
        // Parameter indexes 1 to 10 follow the column order in the INSERT.
        statement.M(1, entity.getId());
        if (entity.getName() == null) {
          statement.o0(2);
        } else {
          statement.h(2, entity.getName());
        }
        if (entity.getUri() == null) {
          statement.o0(3);
        } else {
          statement.h(3, entity.getUri());
        }
        if (entity.getPath() == null) {
          statement.o0(4);
        } else {
          statement.h(4, entity.getPath());
        }
        // The NOT NULL columns are bound without a null check. The nullable TEXT columns each have
        // their own null branch.
        statement.M(5, entity.getSize());
        statement.M(6, entity.getDuration());
        // The boolean is stored as 1 or 0 in the INTEGER column.
        final int _tmp = entity.isCheckSelect() ? 1 : 0;
        statement.M(7, _tmp);
        if (entity.getNameAlbum() == null) {
          statement.o0(8);
        } else {
          statement.h(8, entity.getNameAlbum());
        }
        statement.M(9, entity.getTimeModified());
        if (entity.getType() == null) {
          statement.o0(10);
        } else {
          statement.h(10, entity.getType());
        }
      }
    };
    this.deletionAdapter = new e0<AudioFileItem>(database) {
      @Override
      public String d() {
        // Rows are matched by primary key only.
        return "DELETE FROM `save_music` WHERE `id` = ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
