// Part of the FMOD engine stand-in (see ShadowAiSound): the sound file reader and WAV writer.
// A RIFF/WAVE file is read by its header (integer PCM of 8, 16, 24 or 32 bits, or 32-bit float);
// a media file with a sound track (a video, say) gives that track's samples, decoded as FMOD
// decodes it; any other file is taken as raw 16-bit little-endian mono PCM at RAW_SAMPLE_RATE, as
// FMOD's raw mode reads a file it is told nothing about. Samples are kept as interleaved 16-bit values. A
// file:///android_asset/ URL is read from the app's assets, as FMOD on Android does.
package org.fmod.shadows;

import android.app.ActivityThread;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class PcmAudio {
    static final int RAW_SAMPLE_RATE = 44100;
    private static final String ASSET_URL = "file:///android_asset/";

    final int sampleRate;
    final int channels;
    final short[] samples;

    PcmAudio(int sampleRate, int channels, short[] samples) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.samples = samples;
    }

    int frames() {
        return samples.length / channels;
    }

    int durationMs() {
        return (int) (frames() * 1000L / sampleRate);
    }

    /** Reads the file, or throws IOException when it cannot be opened as sound. */
    static PcmAudio read(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no file");
        }
        // FMOD on Android also opens the app's assets by their file:///android_asset/ URL.
        byte[] bytes = path.startsWith(ASSET_URL) ? readAsset(path.substring(ASSET_URL.length()))
                : Files.readAllBytes(new File(path).toPath());
        if (bytes.length == 0) {
            throw new IOException("empty file: " + path);
        }
        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length >= 12 && tag(bytes, 0).equals("RIFF") && tag(bytes, 8).equals("WAVE")) {
            return readWav(in, path);
        }
        // An asset that is not a WAV file never reaches the media decoder, so a compressed asset
        // such as an MP3 is read as raw PCM here, whereas FMOD decodes compressed assets as well.
        PcmAudio track = path.startsWith(ASSET_URL) ? null : readSoundTrack(path);
        if (track != null) {
            return track;
        }
        short[] samples = new short[bytes.length / 2];
        in.asShortBuffer().get(samples);
        return new PcmAudio(RAW_SAMPLE_RATE, 1, samples);
    }

    /** The first sound track of a media file as 16-bit PCM, or null when it has none. */
    private static PcmAudio readSoundTrack(String path) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            for (int t = 0; t < extractor.getTrackCount(); t++) {
                MediaFormat format = extractor.getTrackFormat(t);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("audio/")) {
                    continue;
                }
                extractor.selectTrack(t);
                ByteArrayOutputStream pcm = new ByteArrayOutputStream();
                ByteBuffer sample = ByteBuffer.allocate(1 << 16);
                if (MediaFormat.MIMETYPE_AUDIO_RAW.equals(mime)) {
                    for (int n; (n = extractor.readSampleData(sample, 0)) >= 0; extractor.advance(), sample.clear()) {
                        pcm.write(sample.array(), 0, n);
                    }
                } else {
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    decode(extractor, codec, pcm);
                }
                short[] samples = new short[pcm.size() / 2];
                ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                return new PcmAudio(format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                        format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), samples);
            }
        } catch (Exception notMedia) {
            // Not a media file this device can read: taken as raw PCM.
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
        return null;
    }

    private static void decode(MediaExtractor extractor, MediaCodec codec, ByteArrayOutputStream pcm) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        for (int idle = 0; idle < 100; ) {
            if (!inputDone) {
                int in = codec.dequeueInputBuffer(10_000);
                if (in >= 0) {
                    int n = extractor.readSampleData(codec.getInputBuffer(in), 0);
                    inputDone = n < 0;
                    codec.queueInputBuffer(in, 0, Math.max(n, 0), Math.max(extractor.getSampleTime(), 0),
                            inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    extractor.advance();
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10_000);
            if (out < 0) {
                idle++;
                continue;
            }
            ByteBuffer buffer = codec.getOutputBuffer(out);
            byte[] chunk = new byte[info.size];
            buffer.position(info.offset);
            buffer.get(chunk);
            pcm.write(chunk, 0, chunk.length);
            codec.releaseOutputBuffer(out, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    private static byte[] readAsset(String name) throws IOException {
        try (InputStream in = ActivityThread.currentApplication().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static PcmAudio readWav(ByteBuffer in, String path) throws IOException {
        int format = -1, channels = 0, rate = 0, bits = 0;
        int pos = 12;
        while (pos + 8 <= in.limit()) {
            String id = tag(in.array(), pos);
            long size = in.getInt(pos + 4) & 0xffffffffL;
            int body = pos + 8;
            if (id.equals("fmt ") && body + 16 <= in.limit()) {
                format = in.getShort(body) & 0xffff;
                channels = in.getShort(body + 2) & 0xffff;
                rate = in.getInt(body + 4);
                bits = in.getShort(body + 14) & 0xffff;
                if (format == 0xFFFE && size >= 26 && body + 26 <= in.limit()) {
                    format = in.getShort(body + 24) & 0xffff; // sub-format of WAVE_FORMAT_EXTENSIBLE
                }
            } else if (id.equals("data")) {
                if (format < 0 || channels <= 0 || rate <= 0) {
                    break;
                }
                // A size of 0 or past the end (a recording not finalized) means: up to the end.
                int end = (size == 0 || body + size > in.limit()) ? in.limit() : (int) (body + size);
                return new PcmAudio(rate, channels, decode(in, body, end, format, bits, path));
            }
            pos = (int) Math.min(Integer.MAX_VALUE, body + size + (size & 1));
        }
        throw new IOException("no PCM format/data chunk: " + path);
    }

    private static short[] decode(ByteBuffer in, int from, int end, int format, int bits, String path)
            throws IOException {
        int width = bits / 8;
        boolean pcm = format == 1 && (bits == 8 || bits == 16 || bits == 24 || bits == 32);
        boolean floats = format == 3 && bits == 32;
        if (!pcm && !floats) {
            throw new IOException("unsupported WAV format " + format + "/" + bits + " bits: " + path);
        }
        short[] out = new short[(end - from) / width];
        for (int i = 0, p = from; i < out.length; i++, p += width) {
            int v;
            if (floats) {
                v = (int) Math.max(-32768, Math.min(32767, Math.round(in.getFloat(p) * 32768f)));
            } else if (bits == 8) {
                v = ((in.get(p) & 0xff) - 128) << 8;
            } else if (bits == 16) {
                v = in.getShort(p);
            } else if (bits == 24) {
                v = in.getShort(p + 1);
            } else {
                v = in.getInt(p) >> 16;
            }
            out[i] = (short) v;
        }
        return out;
    }

    /** The 44-byte header of a 16-bit PCM WAV file holding dataSize bytes of samples. */
    static byte[] wavHeader(int sampleRate, int channels, int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(ascii("RIFF")).putInt(36 + dataSize).put(ascii("WAVE"))
                .put(ascii("fmt ")).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2))
                .putShort((short) 16).put(ascii("data")).putInt(dataSize);
        return header.array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static String tag(byte[] b, int at) {
        return new String(b, at, 4, StandardCharsets.US_ASCII);
    }
}
