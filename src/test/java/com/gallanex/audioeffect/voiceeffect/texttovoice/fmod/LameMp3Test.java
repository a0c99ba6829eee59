package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class LameMp3Test {

    @Test
    public void transferByte2ShortReadsLittleEndianAndDropsOddByte() {
        byte[] pcm = {0x34, 0x12, (byte) 0xff, (byte) 0xff, 0x00, (byte) 0x80, 0x7f};
        assertArrayEquals(new short[]{0x1234, -1, Short.MIN_VALUE}, LameMp3.transferByte2Short(pcm, 7));
        assertArrayEquals(new short[]{0x1234}, LameMp3.transferByte2Short(pcm, 3));
    }
}
