/*
 * Room database holding the save_music table, built lazily as one shared instance per process in a
 * file named file_db; the DAO is reached through getMusicDao.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;
    /**
     * One background thread shared by all callers; submitted tasks run one at a time in submission
     * order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

    public abstract MusicDao getMusicDao();

    /**
     * Double-checked locking on the volatile field builds the database once, and the application
     * context keeps it from holding an activity.
     */
    public static AppDatabase getInstance(Context context) {
        if(instance == null){
            synchronized (AppDatabase.class){
                if(instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "file_db").addCallback(roomCallback).build();
                }
            }
        }
        return instance;
    }
}
