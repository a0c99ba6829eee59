package com.gallanex.audioeffect.voiceeffect.texttovoice.data;

import android.content.Context;

import androidx.room.p0;
import androidx.room.q0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.xk;

public abstract class AppDatabase extends q0 {
    /**
     * Volatile so the double-checked lock below publishes a fully built instance.
     */
    private static volatile AppDatabase instance;
    /**
     * Shared by the whole process. A single thread runs submitted tasks one at a time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final q0.b roomCallback = new q0.b() {
        @Override
        public void c(xk db) {
            super.c(db);
        }
    };

    public abstract MusicDao getMusicDao();

    public static AppDatabase getInstance(Context context) {
        if(instance == null){
            synchronized (AppDatabase.class){
                if(instance == null) {
                    // The application context keeps the singleton from holding an activity.
                    instance = p0.a(context.getApplicationContext(),
                            AppDatabase.class, "file_db").a(roomCallback).d();
                }
            }
        }
        return instance;
    }
}
