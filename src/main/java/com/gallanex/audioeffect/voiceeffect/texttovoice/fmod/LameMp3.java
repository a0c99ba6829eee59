/*
 * Java bindings to a native MP3 encoder, plus a helper that turns little-endian 16-bit PCM bytes
 * into the short samples that lameEncode takes.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class LameMp3 {

    public native static void lameInit(int inSampleRate, int outChannel,
                                int outSampleRate, int outBitRate, int quality);

    public native static int lameEncode(short[] leftBuf, short[] rightBuf,
                                 int samples, byte[] mp3Buf);

    public native static int lameFlush(byte[] mp3buf);

    public native static void lameClose();

    public static short[] transferByte2Short(byte[] audioData, int readSize) {
        ByteBuffer bb = ByteBuffer.wrap(audioData, 0, readSize).order(ByteOrder.LITTLE_ENDIAN);
        ShortBuffer shortBuffer = bb.asShortBuffer();
        // Each sample takes two bytes, so an odd trailing byte is dropped. For example, readSize 5
        // gives 2 shorts built from bytes 0 to 3.
        int len = readSize / 2;
        short[] shortArray = new short[len];
        shortBuffer.get(shortArray, 0, len);
        return shortArray;
    }
}
