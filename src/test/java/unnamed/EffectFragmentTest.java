/*
 * Tests the effects page after a one-second recording made through RecordScreen, which owns the
 * activity and the shared drag, tap and idle helpers. Each test taps presets in the grid, works
 * the bars in the panel a preset opens, and reads the result from the static Engine. Engine
 * exposes the playback frequency, the master volume and the input DSP chain, keyed by FMOD DSP
 * type ordinal with each effect's parameter array. Premium starts off, so locked presets and
 * locked bars open InAppBillingActivity instead of applying.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecordScreen.drag;
import static unnamed.RecordScreen.itemView;
import static unnamed.RecordScreen.preset;
import static unnamed.RecordScreen.tapItem;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.InAppBillingActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.DspEffects.FMOD_DSP_TYPE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The effects page of RecordActivity after a recording: presets applied to the playing sound. */
@RunWith(RobolectricTestRunner.class)
// MyApplication compiles only with the splash and home screens; until then its base runs.
public class EffectFragmentTest {
    /**
     * Engine.inputChain() uses these ordinals as the keys for each DSP's parameters.
     */
    private static final int PITCHSHIFT = FMOD_DSP_TYPE.FMOD_DSP_TYPE_PITCHSHIFT.ordinal();
    private static final int FLANGE = FMOD_DSP_TYPE.FMOD_DSP_TYPE_FLANGE.ordinal();
    private static final int THREE_EQ = FMOD_DSP_TYPE.FMOD_DSP_TYPE_THREE_EQ.ordinal();

    /**
     * Made with the test instance, before recordSomething runs, and restored after every test
     * whether it passed or not.
     */
    private final Presets presets = new Presets();
    private RecordScreen screen;
    private RecyclerView grid;
    private ViewGroup panel;

    @Before
    public void recordSomething() {
        screen = new RecordScreen();
        screen.tapRecord();
        // Time passes between start and stop, so the effects page has a recording to work on.
        screen.pass(1000);
        screen.stop();
        grid = screen.effectView(R.id.recyclerView);
        panel = screen.effectView(R.id.container);
    }

    @After
    public void restorePresets() {
        presets.restore();
    }

    @Test
    public void tappingPresetsChangesWhatTheEnginePlays() {
        // 57 presets in all. preset(n) gives the grid position of preset n and is used both to
        // look an item up and to tap it.
        assertEquals(57, grid.getAdapter().getItemCount());
        View girl = itemView(grid, preset(1));
        assertEquals("Girl", ((TextView) girl.findViewById(R.id.tvName)).getText().toString());

        tapItem(grid, preset(1)); // GIRL: pitch shift, with its panel; the engine follows the panel's bars
        SeekBar pitch = screen.effectView(R.id.seekPitch);
        assertEquals(1, panel.getChildCount());
        // Pitch is 1 plus the bar's percent, so the default progress 79 gives 1.79, which is
        // within 0.011 of 1.8.
        assertEquals(1f + pitch.getProgress() / 100f, Engine.inputChain().get(PITCHSHIFT)[0], 0.0001f);
        assertEquals(1.8f, Engine.inputChain().get(PITCHSHIFT)[0], 0.011f);
        assertEquals(1f, Engine.frequency(), 0f);

        tapItem(grid, preset(7)); // FAST: a faster sound, no DSP, no panel
        // The frequency is replaced, not combined with the previous preset's, and the chain is
        // emptied.
        assertEquals(1.33f, Engine.frequency(), 0f);
        assertTrue(Engine.inputChain().isEmpty());
        assertEquals(0, panel.getChildCount());

        tapItem(grid, preset(48)); // MEGA_PHONE: its volume factor on the master volume
        assertEquals(0.3f, Engine.originalVolume(), 0.0001f);
        // The frequency goes back to 1, so FAST's speed does not carry over.
        assertEquals(1f, Engine.frequency(), 0f);
    }

    @Test
    public void specialPresetOpensThePremiumScreenForANonPremiumUser() {
        View bee = itemView(grid, preset(18));
        assertEquals(View.VISIBLE, bee.findViewById(R.id.ivLock).getVisibility());

        tapItem(grid, preset(18));
        // The locked tap started the purchase screen and left the engine untouched.
        Intent next = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(InAppBillingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Engine.inputChain().isEmpty());
        assertEquals(1f, Engine.frequency(), 0f);

        PremiumChecker.setPremium(screen.activity, true);
        tapItem(grid, preset(18));
        // getNextStartedActivity consumed the earlier intent, so null here means the premium tap
        // started nothing.
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
        assertEquals(2f, Engine.frequency(), 0f);
        assertArrayEquals(new float[]{2f}, Engine.inputChain().get(PITCHSHIFT), 0f);
    }

    @Test
    public void panelBarsEditTheEffectAndLockedBarsSnapBack() {
        tapItem(grid, preset(1)); // GIRL: pitch and clarity (FFT size)
        SeekBar pitch = screen.effectView(R.id.seekPitch);
        SeekBar clarity = screen.effectView(R.id.seekFftSize);
        assertEquals(79, pitch.getProgress());
        assertEquals(20, clarity.getProgress());

        drag(pitch, 50);
        assertEquals(1f + pitch.getProgress() / 100f, Engine.inputChain().get(PITCHSHIFT)[0], 0.0001f);

        drag(clarity, 90); // the second bar is for premium users
        // The locked bar returns to 20 and the purchase screen opens, while the second parameter
        // keeps its value.
        assertEquals(20, clarity.getProgress());
        assertEquals(InAppBillingActivity.class.getName(),
                shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1023.2f, Engine.inputChain().get(PITCHSHIFT)[1], 0.01f);

        screen.effectView(R.id.ivReset).performClick();
        // Reset puts the bar back to 79 and the engine back to 1 + 0.79.
        assertEquals(79, pitch.getProgress());
        assertEquals(1.79f, Engine.inputChain().get(PITCHSHIFT)[0], 0.0001f);
    }

    @Test
    public void resetOnTheSelectedItemPutsTheDefaultsBack() {
        tapItem(grid, preset(14)); // ECHO: delay and feedback
        // ECHO's first bar sets the delay; dragged to 90, it goes above 500.
        drag(screen.effectView(R.id.seekPitch), 90);
        assertTrue(Engine.inputChain().get(FMOD_DSP_TYPE.FMOD_DSP_TYPE_ECHO.ordinal())[0] > 500f);

        itemView(grid, preset(14)).findViewById(R.id.ivReset).performClick();
        // The item's own reset icon puts delay and feedback back within 6 of 300 and 20, and the
        // bar back at its default of 49.
        assertArrayEquals(new float[]{300f, 20f}, Engine.inputChain().get(FMOD_DSP_TYPE.FMOD_DSP_TYPE_ECHO.ordinal()), 6f);
        assertEquals(49, ((SeekBar) screen.effectView(R.id.seekPitch)).getProgress());
    }

    @Test
    public void foreignerDepthBarStaysInTheFlangeDepthRange() {
        PremiumChecker.setPremium(screen.activity, true);
        tapItem(grid, preset(32)); // FOREIGNER: tune, and the flange depth (0.01 to 1)
        SeekBar worse = screen.effectView(R.id.seekFftSize);
        assertEquals(100, worse.getProgress());

        // Dragging to the bottom and back checks that the top of the bar lands exactly on depth 1
        // and not beyond it.
        drag(worse, 0);
        drag(worse, 100);
        assertEquals(100, worse.getProgress());
        assertEquals(1f, Engine.inputChain().get(FLANGE)[1], 0.0001f);
    }

    @Test
    public void musicPresetPlaysTheChosenEqualiserStyle() {
        tapItem(grid, preset(35));
        // The music preset's panel holds a nested list of equaliser styles, and its first style,
        // Normal, is applied when the preset is chosen.
        RecyclerView styles = (RecyclerView) panel.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("Normal", ((TextView) itemView(styles, 0).findViewById(R.id.tvName)).getText().toString());
        // Style n's parameters are settings[n] of this preset, so the chain holds the chosen
        // style's values unchanged.
        assertArrayEquals(VoicePresets.presets[preset(35)].getSettings()[0].getParamValues(),
                Engine.inputChain().get(THREE_EQ), 0f);

        tapItem(styles, 3); // Jazz
        assertArrayEquals(VoicePresets.presets[preset(35)].getSettings()[3].getParamValues(),
                Engine.inputChain().get(THREE_EQ), 0f);
    }

    @Test
    public void recreatedEffectsPageListsEachPresetOnceAndSavesOnce() {
        EffectFragment page = screen.effectPage();
        // Detaching and attaching destroys and recreates the page's views while keeping the
        // fragment, which is where a list filled twice would show.
        screen.activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        screen.activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // One frame of main-looper time lets the new grid lay out; the old grid reference is
        // stale, so it is looked up again.
        RecordScreen.idle(16);
        grid = screen.effectView(R.id.recyclerView);
        assertEquals(57, grid.getAdapter().getItemCount());

        tapItem(grid, preset(7));
        assertEquals(1.33f, Engine.frequency(), 0f);

        // one save request, one save
        screen.save();
        // Counts the begin_save_audio lines logged under AnalyticsLogger; one save must log
        // exactly one.
        long saves = ShadowLog.getLogsForTag("AnalyticsLogger").stream()
                .filter(log -> log.msg.equals("begin_save_audio")).count();
        assertEquals(1, saves);
    }
}
