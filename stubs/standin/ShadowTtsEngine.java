// Stand-in for the device's text-to-speech engine when it writes speech to a file. Robolectric's
// ShadowTextToSpeech writes the text itself into the file, which no sound reader takes for sound;
// this shadow, registered in robolectric.properties, writes a 16-bit mono WAV instead: one short
// tone per letter or digit (its pitch taken from the character) and a pause for anything else.
// Everything else, including the progress callbacks a test asks for with
// simulateSynthesizeToFileResult, stays Robolectric's.
package standin;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Implements(TextToSpeech.class)
public class ShadowTtsEngine extends ShadowTextToSpeech {
    public static final int SAMPLE_RATE = 22050;
    private static final int CHAR_MS = 60;
    private static final String NO_TEXT_FILE = "robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression";

    private File lastFile;

    /**
     * The whole file is written before this returns, whereas a device's engine only queues the
     * request and writes the file later.
     */
    @Implementation
    @Override
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) throws IOException {
        // The file is whole before the engine reports the utterance done.
        int samples = writeSpeech(text.toString(), file);
        lastFile = file;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(samples * 1000 / SAMPLE_RATE, 0));
        String old = System.setProperty(NO_TEXT_FILE, "true");
        try {
            return super.synthesizeToFile(text, params, file, utteranceId);
        } finally {
            if (old == null) {
                System.clearProperty(NO_TEXT_FILE);
            } else {
                System.setProperty(NO_TEXT_FILE, old);
            }
        }
    }

    @Override
    public File getLastSynthesizeToFile() {
        return lastFile;
    }

    private static int writeSpeech(String text, File file) throws IOException {
        int perChar = SAMPLE_RATE * CHAR_MS / 1000;
        int count = text.length() * perChar;
        ByteBuffer data = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + count * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(count * 2);
        for (int c = 0; c < text.length(); c++) {
            char ch = text.charAt(c);
            double hz = Character.isLetterOrDigit(ch) ? 150 + (ch % 40) * 15 : 0;
            for (int i = 0; i < perChar; i++) {
                data.putShort((short) Math.round(Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 8000));
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return count;
    }
}
