// Stand-in for the native LAME MP3 encoder behind fmod/LameMp3 (a JNI library the project does not
// have): a Robolectric shadow of LameMp3's native methods, registered in
// src/test/resources/robolectric.properties, that hands the work on to the jump3r encoder
// (de.sciss:jump3r, a Java port of LAME). As in LAME, lameEncode takes the number of samples per
// channel in its third argument and ignores the right buffer when one channel is set, and
// lameEncode / lameFlush return the number of MP3 bytes put into the buffer (-1 when it is too
// small, -3 when the encoder is not set up).
package org.fmod.shadows;

import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.LameMp3;

import de.sciss.jump3r.lowlevel.LameEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

@Implements(value = LameMp3.class, isInAndroidSdk = false)
public class ShadowLameMp3 {
    private static LameEncoder encoder;
    private static int channels;

    @Implementation
    protected static synchronized void lameInit(int inSampleRate, int outChannel, int outSampleRate,
                                                int outBitRate, int quality) {
        lameClose();
        channels = outChannel;
        AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, inSampleRate, 16, outChannel,
                outChannel * 2, inSampleRate, false);
        Map<String, Object> settings = new HashMap<>();
        settings.put(LameEncoder.P_BITRATE, outBitRate);
        settings.put(LameEncoder.P_QUALITY, quality);
        AudioFormat mp3 = new AudioFormat(LameEncoder.MPEG1L3, outSampleRate, AudioSystem.NOT_SPECIFIED,
                outChannel, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false, settings);
        encoder = new LameEncoder(pcm, mp3);
    }

    @Implementation
    protected static synchronized int lameEncode(short[] leftBuf, short[] rightBuf, int samples,
                                                 byte[] mp3Buf) {
        if (encoder == null) {
            return -3;
        }
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, b = 0; i < samples; i++) {
            for (int ch = 0; ch < channels; ch++, b += 2) {
                short v = ch == 0 ? leftBuf[i] : rightBuf[i];
                pcm[b] = (byte) v;
                pcm[b + 1] = (byte) (v >> 8);
            }
        }
        // LAME's worst case for one call: 1.25 bytes a sample plus 7200
        byte[] out = new byte[samples * 5 / 4 + 7200];
        return copy(out, samples == 0 ? 0 : encoder.encodeBuffer(pcm, 0, pcm.length, out), mp3Buf);
    }

    @Implementation
    protected static synchronized int lameFlush(byte[] mp3buf) {
        if (encoder == null) {
            return -3;
        }
        byte[] out = new byte[7200 + encoder.getMP3BufferSize()];
        return copy(out, encoder.encodeFinish(out), mp3buf);
    }

    @Implementation
    protected static synchronized void lameClose() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }

    private static int copy(byte[] from, int count, byte[] to) {
        if (count > to.length) {
            return -1;
        }
        if (count > 0) {
            System.arraycopy(from, 0, to, 0, count);
        }
        return count;
    }
}
