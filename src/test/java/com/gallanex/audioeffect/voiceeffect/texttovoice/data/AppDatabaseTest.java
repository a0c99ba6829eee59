/*
 * Checks that the app database, fetched after a repository has been built over the same
 * application, opens as an on-disk file named file_db, contains a save_music table and hands out
 * one cached MusicDaoImpl.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void opensFileDbWithSaveMusicTableAndDao() {
        Application app = RuntimeEnvironment.getApplication();
        // The repository is built before getInstance, so the test covers the database as it stands
        // after repository construction with this application.
        new MusicRepository(app);
        AppDatabase db = AppDatabase.getInstance(app);

        // Opening runs the schema check of AppDatabase_Impl against the table it created.
        SupportSQLiteDatabase sqlite = db.getOpenHelper().getWritableDatabase();
        assertTrue(db.isOpen());
        assertTrue(app.getDatabasePath("file_db").exists());
        // The table name is bound rather than inlined; a count of exactly 1 shows the table
        // exists, while 0 would mean the schema was never created.
        try (Cursor c = sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new Object[]{"save_music"})) {
            assertEquals(1, c.getCount());
        }
        assertTrue(db.getMusicDao() instanceof MusicDaoImpl);
        // Two calls returning the same object show the DAO is held by the database, not rebuilt on
        // each call.
        assertSame(db.getMusicDao(), db.getMusicDao());
    }
}
