/*
 * Exercises LameMp3: first the conversion of little-endian PCM bytes into 16-bit samples, then a
 * full init, encode, flush and close cycle. The encoder's output is walked frame by frame using
 * the MPEG-1 Layer III header rules. This shows the bytes form a run of valid, contiguous frames
 * that together cover the whole input.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LameMp3Test {

    @Test
    public void transferByte2ShortReadsLittleEndianAndDropsOddByte() {
        // Byte pairs are read low byte first: 34 12 gives 0x1234, ff ff gives -1, 00 80 gives
        // 0x8000, which is Short.MIN_VALUE, and the seventh, unpaired byte is dropped.
        byte[] pcm = {0x34, 0x12, (byte) 0xff, (byte) 0xff, 0x00, (byte) 0x80, 0x7f};
        assertArrayEquals(new short[]{0x1234, -1, Short.MIN_VALUE}, LameMp3.transferByte2Short(pcm, 7));
        // A length of 3 uses only the first pair, so the length argument, not the array size,
        // bounds the conversion.
        assertArrayEquals(new short[]{0x1234}, LameMp3.transferByte2Short(pcm, 3));
    }

    @Test
    public void encodesPcmIntoMp3Frames() {
        // One second of a 440 Hz sine at amplitude 8000, mono at 44100 Hz, stored as little-endian
        // byte pairs.
        byte[] pcm = new byte[44100 * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            short v = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 44100));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        LameMp3.lameInit(44100, 1, 44100, 128, 5);
        // Each 8192-byte chunk holds 4096 samples; the last copyOfRange runs past 88200 bytes, and
        // the missing bytes come back as zeros, so the tail is padded with silence.
        for (int at = 0; at < pcm.length; at += 8192) {
            short[] samples = LameMp3.transferByte2Short(java.util.Arrays.copyOfRange(pcm, at, at + 8192), 8192);
            // The same array is passed for both channels, and the returned count is how many bytes
            // of buf to keep.
            mp3.write(buf, 0, LameMp3.lameEncode(samples, samples, samples.length, buf));
        }
        mp3.write(buf, 0, LameMp3.lameFlush(buf));
        LameMp3.lameClose();

        // walk the MPEG-1 Layer III frames: each header gives the length of its frame
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        byte[] b = mp3.toByteArray();
        int frames = 0;
        int at = 0;
        while (at < b.length) {
            assertEquals(0xFFFA, ((b[at] & 0xff) << 8 | (b[at + 1] & 0xff)) & 0xFFFE); // sync, MPEG-1, Layer III
            assertEquals(0, (b[at + 2] >> 2) & 3); // 44100 Hz
            // The frame length is 144000 * kbps / 44100 plus the padding bit; at 128 kbps that is
            // 417 bytes, or 418 when padded.
            at += 144000 * kbps[(b[at + 2] >> 4) & 15] / 44100 + ((b[at + 2] >> 1) & 1);
            frames++;
        }
        // The frames must tile the output exactly; any stray bytes would make the last step
        // overshoot the array length.
        assertEquals(b.length, at);
        // Each Layer III frame carries 1152 samples, so enough frames must have been written to
        // cover all 44100 input samples.
        assertTrue(frames * 1152 >= 44100);
    }
}
