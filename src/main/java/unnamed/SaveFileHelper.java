/*
 * Names the temporary and output files of a save and converts a rendered WAV into MP3. exportAudio
 * opens both files and parses the WAV header with WavInfo. It brackets the encoder between
 * lameInit and lameClose and lets encode stream the PCM data block by block, reporting progress
 * after each block. Any failure deletes the partial output and is reported through onFinished with
 * null.
 */
package unnamed;

import android.content.Context;

import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.LameMp3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Files of a save and the export of rendered sound to the MP3 the app keeps. Everything here runs
 * on the caller's thread and returns when done.
 */
public class SaveFileHelper {

    /** Frames encoded between two progress reports. */
    private static final int BLOCK_FRAMES = 8192;
    /**
     * Bit rate and quality values handed to lameInit for every export.
     */
    private static final int MP3_BIT_RATE = 128;
    private static final int MP3_QUALITY = 5;

    /** The engine renders the sound with its effect into this WAV file. */
    public static File getTempAudioFile(Context context) {
        return new File(FileHelper.getTempDir(context), "effect_temp.wav");
    }

    /** The rendered sound of a video save, converted for the merge into the video. */
    public static File getTempConvertedFile(Context context) {
        return new File(FileHelper.getTempDir(context), "effect_converted.m4a");
    }

    /**
     * A free file in the output folder named from the source and the effect, "record_Girl.mp3"
     * for audio and "clip_Girl.mp4" for video.
     */
    public static File getOutputFile(Context context, boolean video, String baseName, String effectName) {
        String name = baseName + "_" + effectName + (video ? ".mp4" : ".mp3");
        // When the name is taken, getUniqueFile supplies a free variant in the same folder.
        return FileHelper.getUniqueFile(new File(FileHelper.getOutputDir(context, video), name));
    }

    /**
     * Encodes the 16-bit PCM WAV at inPath into an MP3 at outPath with the LAME encoder, at the
     * WAV's own sample rate and channels. Reports progress from 0 to 1 and then onFinished with
     * outPath, or with null after a failure, which leaves no output file.
     */
    public static boolean exportAudio(Context context, String inPath, String outPath, ProgressListener listener) {
        boolean done = false;
        try (RandomAccessFile in = new RandomAccessFile(inPath, "r");
             OutputStream out = new FileOutputStream(outPath)) {
            WavInfo wav = WavInfo.read(in);
            if (wav != null) {
                // The encoder is set up only once the header is valid; lameClose in the finally
                // block releases it even when encode throws.
                LameMp3.lameInit(wav.sampleRate, wav.channels, wav.sampleRate, MP3_BIT_RATE, MP3_QUALITY);
                try {
                    encode(in, out, wav, listener);
                } finally {
                    LameMp3.lameClose();
                }
                // Set only after encode returns and the encoder is closed; a header that cannot be
                // used leaves done false.
                done = true;
            }
        } catch (IOException | RuntimeException e) {
            // Encoder errors arrive as an IOException from write; runtime exceptions from the
            // encoder calls are caught the same way.
            done = false;
        }
        if (!done) {
            // Deleted after the try has closed both files, so the partial output is no longer held
            // open.
            new File(outPath).delete();
        }
        if (listener != null) {
            // Called after the files are closed, so a listener may read the MP3 at once.
            listener.onFinished(done ? outPath : null);
        }
        return done;
    }

    private static void encode(RandomAccessFile in, OutputStream out, WavInfo wav, ProgressListener listener)
            throws IOException {
        // 16-bit samples take 2 bytes, so a frame is 2 bytes in mono and 4 bytes in stereo.
        int frameBytes = wav.channels * 2;
        long totalFrames = wav.dataSize / frameBytes;
        // One block of PCM: 8192 frames is 32768 bytes in stereo.
        byte[] pcm = new byte[BLOCK_FRAMES * frameBytes];
        short[] left = new short[BLOCK_FRAMES];
        short[] right = new short[BLOCK_FRAMES];
        // Output room for one block: 8192 * 5 / 4 + 7200 = 17440 bytes.
        byte[] mp3 = new byte[BLOCK_FRAMES * 5 / 4 + 7200];
        in.seek(wav.dataOffset);
        long frames = 0;
        // A data chunk of zero frames skips the loop and gives no progress report, only the flush.
        while (frames < totalFrames) {
            // The last block is shorter: 20000 frames split into 8192, 8192 and 3616.
            int n = (int) Math.min(BLOCK_FRAMES, totalFrames - frames);
            in.readFully(pcm, 0, n * frameBytes);
            short[] samples = LameMp3.transferByte2Short(pcm, n * frameBytes);
            for (int i = 0; i < n; i++) {
                left[i] = samples[i * wav.channels];
                // Stereo takes samples 2i and 2i + 1; mono gives both channels sample i, since the
                // index becomes i * 1 + 1 - 1.
                right[i] = samples[i * wav.channels + wav.channels - 1];
            }
            write(out, LameMp3.lameEncode(left, right, n, mp3), mp3);
            frames += n;
            if (listener != null) {
                listener.onProgress(frames / (float) totalFrames);
            }
        }
        // Flushing writes out what the encoder still holds after the last block.
        write(out, LameMp3.lameFlush(mp3), mp3);
    }

    private static void write(OutputStream out, int count, byte[] mp3) throws IOException {
        // A negative count is the encoder's error code and fails the export.
        if (count < 0) {
            throw new IOException("mp3 encoder error " + count);
        }
        out.write(mp3, 0, count);
    }

    /** The format and data chunk of a 16-bit PCM WAV file. */
    static final class WavInfo {
        int channels;
        int sampleRate;
        long dataOffset;
        long dataSize;

        /** Null when the file is not 16-bit PCM WAV of one or two channels. */
        static WavInfo read(RandomAccessFile in) throws IOException {
            byte[] head = new byte[12];
            in.readFully(head);
            // The 12-byte RIFF header must start with RIFF and carry WAVE at offset 8.
            if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                return null;
            }
            WavInfo info = new WavInfo();
            int bits = 0;
            int format = 0;
            byte[] chunk = new byte[8];
            // Walks the chunks after the header; each one starts with a 4-byte ID and a 4-byte
            // little-endian size.
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                // Read as unsigned little-endian, so bytes 10 00 00 00 give a size of 16.
                long size = (chunk[4] & 0xff) | (chunk[5] & 0xff) << 8 | (chunk[6] & 0xff) << 16 | (long) (chunk[7] & 0xff) << 24;
                long body = in.getFilePointer();
                if (id.equals("fmt ")) {
                    format = Short.reverseBytes(in.readShort());
                    info.channels = Short.reverseBytes(in.readShort());
                    info.sampleRate = Integer.reverseBytes(in.readInt());
                    // Skips the byte rate (4 bytes) and block align (2 bytes) to reach bits per
                    // sample.
                    in.skipBytes(6);
                    bits = Short.reverseBytes(in.readShort());
                } else if (id.equals("data")) {
                    info.dataOffset = body;
                    // A header whose size was never written (0) or runs past the end counts to the end.
                    long rest = in.length() - body;
                    info.dataSize = size == 0 || size > rest ? rest : size;
                    // Stops at the data chunk; chunks after it are not read.
                    break;
                }
                // Moves to the next chunk whatever this one held, which also passes any extra
                // bytes of a longer fmt chunk. An odd size is padded by one byte, so a 17-byte
                // chunk takes 18.
                in.seek(body + size + (size & 1));
            }
            // Format 1 is uncompressed PCM; a dataOffset of 0 means no data chunk was found.
            boolean ok = format == 1 && bits == 16 && (info.channels == 1 || info.channels == 2)
                    && info.sampleRate > 0 && info.dataOffset > 0;
            return ok ? info : null;
        }
    }
}
