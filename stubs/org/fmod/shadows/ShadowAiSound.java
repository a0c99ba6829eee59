// Stand-in for the FMOD-based native voice engine behind fmod/AiSound (libfmod, libfmodL and
// libaisound, which the project does not have): a Robolectric shadow of AiSound's native methods,
// registered in src/test/resources/robolectric.properties. It does the engine's work plainly:
// - sounds are read by PcmAudio (WAV by its header, any other file as raw 16-bit mono PCM);
// - playback makes no sound: the play position follows SystemClock.uptimeMillis() (the clock a
//   Robolectric test moves with ShadowLooper / ShadowSystemClock) at the set frequency, and the
//   FmodPlaySoundListener callbacks are posted to the main looper;
// - the effect calls keep the input (preview) and output (export) DSP chains, one unit per type;
// - initOutput + flushDataOutput render the source file into a 16-bit WAV at the caller's path:
//   frequency as linear resampling, the original volume as gain; the DSP units and the
//   interpolator are kept but not modelled, so samples pass them unchanged.
package org.fmod.shadows;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.FmodOutputListener;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.FmodPlaySoundListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(value = AiSound.class, isInAndroidSdk = false)
public class ShadowAiSound {
    /** Longest time between two onPlayState reports while the sound plays. */
    private static final long TICK_MS = 100;
    /** Frames rendered between two onProgress reports. */
    private static final int RENDER_BLOCK = 4096;

    private static Channel sound;
    private static Channel bgSound;
    private static Channel avatarSound;
    private static final Map<Integer, Dsp> inputChain = new LinkedHashMap<>();
    private static final Map<Integer, Dsp> outputChain = new LinkedHashMap<>();
    private static float frequency = 1f;
    private static int interpolator;
    private static float originalVolume = 1f;
    private static float bgVolume = 1f;
    private static float avatarVolume = 1f;
    private static boolean interruptedSaved;
    private static String outputSource;
    private static String outputTarget;

    // ---- engine ----

    @Implementation
    protected static void initAiSound() {
        closeAiSound();
    }

    @Implementation
    protected static void closeAiSound() {
        stopSound();
        synchronized (ShadowAiSound.class) {
            bgSound = null;
            avatarSound = null;
            inputChain.clear();
            outputChain.clear();
            frequency = 1f;
            interpolator = 0;
            originalVolume = bgVolume = avatarVolume = 1f;
            interruptedSaved = false;
            outputSource = outputTarget = null;
        }
    }

    // ---- playback ----

    @Implementation
    protected static void playSound(String filePath, FmodPlaySoundListener listener) {
        PcmAudio audio;
        try {
            audio = PcmAudio.read(filePath);
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                post(listener::onError);
            }
            return;
        }
        Channel old;
        Channel channel = new Channel(audio.durationMs(), listener, true);
        synchronized (ShadowAiSound.class) {
            old = sound;
            sound = channel;
        }
        finished(old);
        if (listener != null) {
            post(listener::onPrepared);
        }
        schedule(channel, 0);
    }

    @Implementation
    protected static void playBgSound(String filePath) {
        Channel channel = open(filePath);
        synchronized (ShadowAiSound.class) {
            bgSound = channel;
        }
    }

    @Implementation
    protected static void playAvatarSound(String filePath) {
        Channel channel = open(filePath);
        synchronized (ShadowAiSound.class) {
            avatarSound = channel;
        }
    }

    @Implementation
    protected static void stopSound() {
        Channel old;
        synchronized (ShadowAiSound.class) {
            old = sound;
            sound = null;
        }
        finished(old);
    }

    @Implementation
    protected static synchronized void stopBgSound() {
        bgSound = null;
    }

    @Implementation
    protected static synchronized void stopAvatarBgSound() {
        avatarSound = null;
        bgSound = null;
    }

    @Implementation
    protected static void pauseSound() {
        Channel c;
        int position;
        synchronized (ShadowAiSound.class) {
            c = sound;
            if (c == null || c.paused || c.ended(now())) {
                return;
            }
            c.rebase(now());
            c.paused = true;
            position = (int) c.basePos;
        }
        if (c.listener != null) {
            post(() -> c.listener.onPlayState(true, position));
        }
    }

    @Implementation
    protected static void resumeSound() {
        Channel c;
        synchronized (ShadowAiSound.class) {
            c = sound;
            if (c == null || !c.paused) {
                return;
            }
            c.baseTime = now();
            c.paused = false;
            c.gen++;
        }
        schedule(c, 0);
    }

    @Implementation
    protected static void seekTo(int timeMSec) {
        Channel c;
        synchronized (ShadowAiSound.class) {
            c = sound;
            if (c == null) {
                return;
            }
            c.rebase(now());
            c.basePos = Math.max(0, Math.min(c.duration, timeMSec));
        }
        if (!c.paused) {
            schedule(c, 0);
        }
    }

    @Implementation
    protected static synchronized boolean isPlay() {
        return sound != null && (sound.paused || !sound.ended(now()));
    }

    @Implementation
    protected static synchronized boolean isPause() {
        return sound != null && sound.paused;
    }

    @Implementation
    protected static synchronized int getTotalDuration() {
        return sound != null ? sound.duration : 0;
    }

    @Implementation
    protected static synchronized int getCurrentPosition() {
        return sound != null ? (int) sound.position(now()) : 0;
    }

    // ---- effects ----

    @Implementation
    protected static void setFrequency(float frequencyShift) {
        Channel c;
        synchronized (ShadowAiSound.class) {
            c = sound;
            if (c != null) {
                c.rebase(now());
            }
            frequency = frequencyShift;
        }
        if (c != null && !c.paused) {
            schedule(c, 0);
        }
    }

    @Implementation
    protected static synchronized void setInterpolator(int interpolatorType) {
        interpolator = interpolatorType;
    }

    @Implementation
    protected static synchronized void setInputEffect(int type, int intSize, int[] ints, float[] floats) {
        inputChain.put(type, new Dsp(type, intSize, ints, floats));
    }

    @Implementation
    protected static synchronized void setOutputEffect(int type, int intSize, int[] ints, float[] floats) {
        outputChain.put(type, new Dsp(type, intSize, ints, floats));
    }

    @Implementation
    protected static synchronized void removeEffect(int type) {
        inputChain.remove(type);
    }

    @Implementation
    protected static synchronized void removeAllEffect() {
        inputChain.clear();
    }

    @Implementation
    protected static synchronized void setOriginalVolume(float volume) {
        originalVolume = volume;
    }

    @Implementation
    protected static synchronized void setBgVolume(float volume) {
        bgVolume = volume;
    }

    @Implementation
    protected static synchronized void setAvatarVolume(float volume) {
        avatarVolume = volume;
    }

    // ---- output ----

    /**
     * Starts a new export: filePath is the sound to render and inputFilePath the file it is
     * rendered into (the callers read that file afterwards); the output chain starts empty.
     */
    @Implementation
    protected static synchronized void initOutput(String filePath, String mp3Path, String resultPath,
                                                  String inputFilePath) {
        outputSource = filePath;
        outputTarget = inputFilePath;
        outputChain.clear();
        interruptedSaved = false;
    }

    @Implementation
    protected static synchronized void setInterruptedSaved(boolean saved) {
        interruptedSaved = saved;
    }

    @Implementation
    protected static synchronized boolean isInterruptedSaved() {
        return interruptedSaved;
    }

    /** Renders on the calling thread and reports to the listener there; returns when done. */
    @Implementation
    protected static void flushDataOutput(FmodOutputListener listener) {
        String source;
        String target;
        float speed;
        float gain;
        synchronized (ShadowAiSound.class) {
            source = outputSource;
            target = outputTarget;
            speed = frequency;
            gain = originalVolume;
        }
        boolean ok = render(source, target, speed, gain, listener);
        if (listener != null) {
            listener.onFinished(ok);
        }
    }

    private static boolean render(String source, String target, float speed, float gain,
                                  FmodOutputListener listener) {
        if (source == null || target == null || target.isEmpty() || !(speed > 0)) {
            return false;
        }
        PcmAudio in;
        try {
            in = PcmAudio.read(source);
        } catch (IOException | RuntimeException e) {
            return false;
        }
        int channels = in.channels;
        int inFrames = in.frames();
        int outFrames = (int) (inFrames / (double) speed);
        boolean done = false;
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(PcmAudio.wavHeader(in.sampleRate, channels, outFrames * channels * 2));
            byte[] block = new byte[RENDER_BLOCK * channels * 2];
            for (int frame = 0; frame < outFrames; ) {
                if (isInterruptedSaved()) {
                    break;
                }
                int n = Math.min(RENDER_BLOCK, outFrames - frame);
                for (int i = 0; i < n; i++) {
                    double at = (frame + i) * (double) speed;
                    int i0 = Math.min((int) at, inFrames - 1);
                    int i1 = Math.min(i0 + 1, inFrames - 1);
                    double frac = at - i0;
                    for (int ch = 0; ch < channels; ch++) {
                        double s0 = in.samples[i0 * channels + ch];
                        double s1 = in.samples[i1 * channels + ch];
                        long v = Math.round((s0 + (s1 - s0) * frac) * gain);
                        v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
                        int b = (i * channels + ch) * 2;
                        block[b] = (byte) v;
                        block[b + 1] = (byte) (v >> 8);
                    }
                }
                out.write(block, 0, n * channels * 2);
                frame += n;
                if (listener != null) {
                    listener.onProgress(frame / (float) outFrames);
                }
            }
            done = !isInterruptedSaved();
        } catch (IOException e) {
            done = false;
        }
        if (!done) {
            new File(target).delete();
        }
        return done;
    }

    // ---- helpers ----

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Channel open(String filePath) {
        try {
            return new Channel(PcmAudio.read(filePath).durationMs(), null, false);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Tells the listener of a sound that was taken off (stopped or replaced) that it finished. */
    private static void finished(Channel c) {
        if (c != null && c.listener != null) {
            post(c.listener::onFinished);
        }
    }

    /** Reports the play state after delay ms, then keeps reporting until the sound ends. */
    private static void schedule(Channel c, long delay) {
        int gen = c.gen;
        new Handler(Looper.getMainLooper()).postDelayed(() -> tick(c, gen), delay);
    }

    private static void tick(Channel c, int gen) {
        boolean ended;
        int position;
        synchronized (ShadowAiSound.class) {
            if (c != sound || c.gen != gen || c.paused) {
                return;
            }
            long now = now();
            ended = c.ended(now);
            position = (int) c.position(now);
            if (ended) {
                sound = null;
            } else {
                double speed = c.speed();
                long toEnd = speed > 0 ? (long) Math.ceil((c.duration - c.position(now)) / speed) : TICK_MS;
                schedule(c, Math.max(1, Math.min(TICK_MS, toEnd)));
            }
        }
        if (c.listener != null) {
            if (ended) {
                c.listener.onFinished();
            } else {
                c.listener.onPlayState(false, position);
            }
        }
    }

    /** One playing sound: its position is basePos plus the time since baseTime at its speed. */
    private static final class Channel {
        final int duration;
        final FmodPlaySoundListener listener;
        final boolean followsFrequency;
        double basePos;
        long baseTime = now();
        boolean paused;
        /** Bumped whenever the timing changes, so reports scheduled before are dropped. */
        int gen;

        Channel(int duration, FmodPlaySoundListener listener, boolean followsFrequency) {
            this.duration = duration;
            this.listener = listener;
            this.followsFrequency = followsFrequency;
        }

        double speed() {
            return followsFrequency ? Math.max(0f, frequency) : 1.0;
        }

        double position(long now) {
            return paused ? basePos : Math.min(duration, basePos + (now - baseTime) * speed());
        }

        boolean ended(long now) {
            return !paused && position(now) >= duration - 1e-6;
        }

        void rebase(long now) {
            basePos = position(now);
            baseTime = now;
            gen++;
        }
    }

    /** One DSP unit of a chain: its type and the first intSize parameter indices and values. */
    private static final class Dsp {
        final int type;
        final int[] params;
        final float[] values;

        Dsp(int type, int intSize, int[] ints, float[] floats) {
            int n = Math.max(0, Math.min(intSize, Math.min(ints == null ? 0 : ints.length,
                    floats == null ? 0 : floats.length)));
            this.type = type;
            this.params = n == 0 ? new int[0] : Arrays.copyOf(ints, n);
            this.values = n == 0 ? new float[0] : Arrays.copyOf(floats, n);
        }
    }
}
