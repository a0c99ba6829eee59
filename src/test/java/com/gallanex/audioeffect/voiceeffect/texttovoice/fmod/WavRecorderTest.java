/*
 * Records through WavRecorder against Robolectric's ShadowAudioRecord, feeding it a fixed list of
 * byte chunks and then silence. The recording thread and the test synchronise through latches: one
 * for all chunks being handed out, one for completion and one for an error. The written file is
 * then parsed to check the WAV header fields and the exact data bytes. A second test points the
 * recorder at a directory so that opening the file fails, and checks that the microphone is let
 * go.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.fmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Every recorder here is mono at 16 kHz from the microphone; only the format and the output
     * path vary, and the listener just counts down the given latches.
     */
    private static WavRecorder recorder(String outPath, int format, CountDownLatch completed, CountDownLatch failed) {
        WavRecorder recorder = new WavRecorder();
        recorder.setAudioSource(WavRecorder.AUDIO_SOURCE_MIC);
        recorder.setSampleRate(WavRecorder.SAMPLE_RATE_16000HZ);
        recorder.setChannelConfig(WavRecorder.AUDIO_CHANNEL_MONO);
        recorder.setAudioFormat(format);
        recorder.setOutPath(outPath);
        recorder.setRecordListener(new WavRecorder.OnWavRecordListener() {
            public void onCompleted() { completed.countDown(); }
            public void onStarted() { }
            public void onError() { failed.countDown(); }
        });
        return recorder;
    }

    @Test
    public void recordsWhatTheMicrophoneDeliversIntoWav() throws Exception {
        // The same byte pattern is used for both formats, because only the header's sample size
        // should differ.
        recordsIntoWav(WavRecorder.AUDIO_FORMAT_16Bit);
        recordsIntoWav(WavRecorder.AUDIO_FORMAT_8Bit);
    }

    private void recordsIntoWav(int format) throws Exception {
        byte[] pcm = new byte[2500];
        for (int i = 0; i < pcm.length; i++) {
            // The bytes wrap around at 256, so the pattern spans every byte value and also reaches
            // past the first read.
            pcm[i] = (byte) (i * 7);
        }
        // reads shorter than the recorder's buffer, as a microphone delivers them
        ConcurrentLinkedQueue<byte[]> reads = new ConcurrentLinkedQueue<>(Arrays.asList(
                Arrays.copyOfRange(pcm, 0, 1000), Arrays.copyOfRange(pcm, 1000, 2000),
                Arrays.copyOfRange(pcm, 2000, 2500)));
        CountDownLatch drained = new CountDownLatch(1);
        CountDownLatch completed = new CountDownLatch(1);
        // The shadow source is called from the recording thread, hence the concurrent queue and
        // the latches.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                byte[] read = reads.poll();
                // Once the queue is empty the source reports zero bytes read, and the 5 ms sleep
                // keeps the recording loop from spinning while the test catches up.
                if (read == null) {
                    drained.countDown();
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException ignored) {
                    }
                    return 0;
                }
                // Each read is shorter than the recorder's buffer, so the recorder must write
                // exactly the count it is given, not the whole buffer.
                System.arraycopy(read, 0, data, offset, read.length);
                return read.length;
            }
        });
        File out = new File(dir.getRoot(), "voice.wav");
        WavRecorder recorder = recorder(out.getPath(), format, completed, new CountDownLatch(1));

        recorder.start();
        // Stopping before every chunk has been served could lose data, so the test waits for the
        // drain first.
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        recorder.stop();
        assertTrue(completed.await(10, TimeUnit.SECONDS));

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The file must be exactly the 44-byte header plus the 2500 recorded bytes.
        assertEquals(44 + pcm.length, wav.limit());
        assertEquals(36 + pcm.length, wav.getInt(4));
        assertEquals(1, wav.getShort(22));
        assertEquals(16000, wav.getInt(24));
        int bits = format == WavRecorder.AUDIO_FORMAT_8Bit ? 8 : 16;
        // The byte rate is 16000 * bits / 8: 32000 for 16-bit and 16000 for 8-bit, since it is
        // mono.
        assertEquals(16000 * bits / 8, wav.getInt(28));
        assertEquals(bits / 8, wav.getShort(32));
        assertEquals(bits, wav.getShort(34));
        assertEquals(pcm.length, wav.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav.array(), 44, wav.limit()));
    }

    @Test
    public void anUnwritableFileReleasesTheMicrophone() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        // The output path is the temporary folder itself, which cannot be opened as a file, so
        // recording must fail.
        WavRecorder recorder = recorder(dir.getRoot().getPath(), WavRecorder.AUDIO_FORMAT_16Bit, new CountDownLatch(1), failed);

        recorder.start();

        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // Reads the private field directly; null shows the AudioRecord reference was dropped after
        // the failure.
        assertNull(ReflectionHelpers.getField(recorder, "audioRecorder"));
    }
}
