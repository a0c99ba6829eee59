/*
 * Static Java front end over native audio code. The libraries load when the class is first used.
 * init starts FMOD and then the native layer, and close shuts both down in that order. The async
 * play methods each run on a new thread that stops the matching sound before it plays. All other
 * members are native calls with no Java logic.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import android.content.Context;

import org.fmod.FMOD;

public class AiSound {
    static {
        System.loadLibrary("fmod");
        System.loadLibrary("fmodL");
        System.loadLibrary("aisound");
    }

    public static void init(Context context) {
        // A null context or an already initialised FMOD returns early, so repeated calls never
        // reinitialise either layer.
        if (context == null) {
            return;
        }
        if (FMOD.checkInit()) {
            return;
        }
        // initAiSound runs only after FMOD.init has succeeded, using the application context.
        FMOD.init(context.getApplicationContext());
        initAiSound();
    }

    public static void close() {
        // Does nothing unless FMOD reports it is initialised, so calling it twice or before init
        // is harmless.
        if (FMOD.checkInit()) {
            FMOD.close();
            closeAiSound();
        }
    }

    public static void playSoundAsync(String filePath) {
        playSoundAsync(filePath, null);
    }

    public static void playSoundAsync(String filePath, FmodPlaySoundListener listener) {
        // Each call starts its own thread, and the current sound is stopped only if isPlay reports
        // playing. Because playSound is synchronized, overlapping calls play one after another.
        new Thread(() -> {
            if (isPlay()) {
                stopSound();
            }
            playSound(filePath, listener);
        }).start();
    }

    public static void playAvatarSoundAsync(String filePath) {
        new Thread(() -> {
            // Stops the avatar background sound every time before playing.
            stopAvatarBgSound();
            playAvatarSound(filePath);
        }).start();
    }

    public static void playBgSoundAsync(String filePath) {
        new Thread(() -> {
            stopBgSound();
            playBgSound(filePath);
        }).start();
    }

    public native static void pauseSound();

    public native static void resumeSound();

    public native static void stopSound();

    public native static void stopAvatarBgSound();

    public native static void stopBgSound();

    public native static void setInputEffect(int type, int intSize, int[] ints, float[] floats);

    public native static void setOutputEffect(int type, int intSize, int[] ints, float[] floats);

    public native static void removeEffect(int type);

    public native static void removeAllEffect();

    public native static void setOriginalVolume(float volume);

    public native static void setBgVolume(float volume);

    public native static void setAvatarVolume(float volume);

    public native static void setInterruptedSaved(boolean saved);

    public native static boolean isInterruptedSaved();

    public native static boolean isPlay();

    public native static boolean isPause();

    public native static void initAiSound();

    public native static void closeAiSound();

    public synchronized native static void playSound(String filePath, FmodPlaySoundListener listener);

    public native static void playAvatarSound(String filePath);

    public native static void playBgSound(String filePath);

    public native static void seekTo(int timeMSec);

    public native static void initOutput(String filePath, String mp3Path, String resultPath, String inputFilePath);

    public native static void setFrequency(float frequencyShift);

    public native static void setInterpolator(@AiInterpolator int interpolator);

    public native static int getTotalDuration();

    public native static int getCurrentPosition();

    public native static void flushDataOutput(FmodOutputListener listener);
}
