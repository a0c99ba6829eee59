package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WavRecorderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void recordsWhatTheMicrophoneDeliversIntoWav() throws Exception {
        byte[] pcm = new byte[2500];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        // reads shorter than the recorder's buffer, as a microphone delivers them
        ConcurrentLinkedQueue<byte[]> reads = new ConcurrentLinkedQueue<>(Arrays.asList(
                Arrays.copyOfRange(pcm, 0, 1000), Arrays.copyOfRange(pcm, 1000, 2000),
                Arrays.copyOfRange(pcm, 2000, 2500)));
        CountDownLatch drained = new CountDownLatch(1);
        CountDownLatch completed = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                byte[] read = reads.poll();
                if (read == null) {
                    drained.countDown();
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                    return 0;
                }
                System.arraycopy(read, 0, data, offset, read.length);
                return read.length;
            }
        });
        File out = new File(dir.getRoot(), "voice.wav");
        WavRecorder recorder = new WavRecorder();
        recorder.setAudioSource(WavRecorder.AUDIO_SOURCE_MIC);
        recorder.setSampleRate(WavRecorder.SAMPLE_RATE_16000HZ);
        recorder.setChannelConfig(WavRecorder.AUDIO_CHANNEL_MONO);
        recorder.setAudioFormat(WavRecorder.AUDIO_FORMAT_16Bit);
        recorder.setOutPath(out.getPath());
        recorder.setRecordListener(new WavRecorder.OnWavRecordListener() {
            public void onCompleted() { completed.countDown(); }
            public void onStarted() { }
            public void onError() { }
        });

        recorder.start();
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        recorder.stop();
        assertTrue(completed.await(10, TimeUnit.SECONDS));

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + pcm.length, wav.limit());
        assertEquals(36 + pcm.length, wav.getInt(4));
        assertEquals(1, wav.getShort(22));
        assertEquals(16000, wav.getInt(24));
        assertEquals(pcm.length, wav.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav.array(), 44, wav.limit()));
    }
}
