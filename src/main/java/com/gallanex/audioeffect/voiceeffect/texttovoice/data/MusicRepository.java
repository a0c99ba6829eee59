/*
 * Holds the MusicDao taken from the shared AppDatabase, which is opened with the given
 * application.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import android.app.Application;

public class MusicRepository {
    private final MusicDao musicDao;

    public MusicRepository(Application application) {
        musicDao = AppDatabase.getInstance(application).getMusicDao();
    }

}
