/*
 * Runs one EffectFragment inside a minimal activity and checks how it reacts to its host's tab and
 * to tool and list taps. Each test restarts the audio engine, builds the host, and then drives the
 * fragment only from outside. Tool clicks go through the activity-scoped ActionViewModel, and taps
 * and drags use the RecordScreen helpers, which also run the main looper. Results are read from
 * the views, from Engine's reflected fields and from AiSound's play state. The preset values are
 * recorded when the test instance is built and written back after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.RecordScreen.drag;
import static unnamed.RecordScreen.idle;
import static unnamed.RecordScreen.preset;
import static unnamed.RecordScreen.tapItem;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;
import com.gallanex.audioeffect.voiceeffect.texttovoice.viewmodel.ActionViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** EffectFragment in a host with tabs (EffectCallback), as the effect editor screens host it. */
@RunWith(RobolectricTestRunner.class)
// MyApplication compiles only with the splash and home screens; until then its base runs.
public class EffectHostTest {

    /** The host's tab bar and tools, reduced to what EffectFragment asks of its host. */
    public static class Host extends FragmentActivity implements EffectCallback {
        /**
         * Returned by getCurrentTab; a test sets it before posting a tool click, so the fragment
         * sees that tab when it handles the click.
         */
        int tab;
        /**
         * Counts onSoundResumed calls; the paused-sound test expects exactly one per effect
         * choice.
         */
        int resumed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so every view inflated afterwards, the fragment's
            // included, takes its attributes from the app theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout page = new FrameLayout(this);
            // A fragment is added to a container by id, so the page needs one before the
            // transaction below.
            page.setId(View.generateViewId());
            setContentView(page);
            // commitNow adds the fragment synchronously, so its views exist by the time
            // setupActivity returns and openEditor looks them up.
            getSupportFragmentManager().beginTransaction().add(page.getId(), EffectFragment.newInstance("audio")).commitNow();
        }

        @Override
        public int getCurrentTab() {
            return tab;
        }

        @Override
        public void onSoundResumed() {
            resumed++;
        }
    }

    /**
     * Built with the test instance, before openEditor runs, so it holds the table as it stood
     * before this test.
     */
    private final Presets presets = new Presets();
    private Host host;
    private ActionViewModel viewModel;
    private ViewGroup panel;

    @Before
    public void openEditor() {
        // AiSound is used through static calls, so its state outlives a test; closing and
        // initialising it again gives each test a fresh engine.
        AiSound.close();
        AiSound.init(RuntimeEnvironment.getApplication());
        // setupActivity takes the host through create, start and resume; idle(16) then lets 16 ms
        // of the looper's clock pass so posted work runs.
        host = Robolectric.setupActivity(Host.class);
        idle(16);
        // The tests reach the fragment only through this activity-scoped model, so the fragment
        // must observe the activity's instance for these posts to reach it.
        viewModel = new ViewModelProvider(host).get(ActionViewModel.class);
        panel = host.findViewById(R.id.container);
    }

    @After
    public void restorePresets() {
        presets.restore();
    }

    @Test
    public void volumeToolOpensTheMasterVolumePanelOnTheEffectsTab() {
        // Tab 1 is not the effects tab, so the volume click must leave the panel empty.
        host.tab = 1;
        viewModel.getToolClick().setValue(R.id.ivVolume);
        assertEquals(0, panel.getChildCount());

        host.tab = 0;
        viewModel.getToolClick().setValue(R.id.ivVolume);
        assertEquals(1, panel.getChildCount());
        // After handling the click the fragment sets the tool click back to 0.
        assertEquals(0, (int) viewModel.getToolClick().getValue());
        SeekBar volume = host.findViewById(R.id.seekVolume);
        assertEquals(100, volume.getProgress());

        drag(volume, 300); // a non-premium user's drag is put back
        assertEquals(100, volume.getProgress());
        assertEquals(1f, Engine.originalVolume(), 0f);

        PremiumChecker.setPremium(host, true);
        drag(volume, 300);
        // A drag lands only as near as the bar's pixels allow, so this is a lower bound rather
        // than exactly 300; the engine follows the bar, e.g. progress 300 gives volume 3.0.
        assertTrue(volume.getProgress() > 250);
        assertEquals(volume.getProgress() / 100f, Engine.originalVolume(), 0.0001f);
    }

    @Test
    public void choosingAnEffectWhilePausedResumesTheSound() throws Exception {
        AiSound.playSound(wav().getPath(), null);
        AiSound.pauseSound();
        // Runs what the play and pause calls posted, without moving the clock.
        idle(0);

        // preset(3) turns the effect code into the preset's list index, since list order and code
        // can differ.
        tapItem(host.findViewById(R.id.recyclerView), preset(3));
        assertFalse(AiSound.isPause());
        assertTrue(AiSound.isPlay());
        assertEquals(1, host.resumed);
    }

    /** One second of silence, 8 kHz mono. */
    private File wav() throws Exception {
        File file = new File(host.getCacheDir(), "voice.wav");
        // allocate gives a zero-filled buffer, so the 16000 bytes after the 44-byte header are
        // silence: 8000 16-bit samples at 8000 per second.
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        // PCM WAV header: RIFF size 36 plus the data size, a 16-byte fmt chunk, format 1 (PCM), 1
        // channel, 8000 samples and 16000 bytes per second, 2-byte frames of 16 bits, then the
        // data chunk's size.
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(16000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}
