/*
 * Tests AmbientSoundFragment inside a bare FragmentActivity and reads the outcome from the static
 * Engine and AiSound state. openPage resets the sound engine and opens a fresh page before every
 * test. The tests then tap list rows, drag the volume bar with synthetic touches and click the
 * reset and close icons. Main-thread work moves forward in simulated time, while the background
 * sound, which runs on its own thread, is awaited in real time by polling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.InAppBillingActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The ambient sound page: a background sound under the voice, at its own volume. */
@RunWith(RobolectricTestRunner.class)
// MyApplication compiles only with the splash and home screens; until then its base runs.
public class AmbientSoundFragmentTest {

    /** Shows the page as the effect editor's second tab does; nothing hosts it yet. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in force when the window and the
            // fragment's views are created.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout tab = new FrameLayout(this);
            // The fragment transaction needs a container id; a generated one cannot clash with ids
            // in the fragment's layout.
            tab.setId(View.generateViewId());
            setContentView(tab);
            // commitNow makes the fragment's views exist when onCreate returns, so openPage can
            // look them up at once.
            getSupportFragmentManager().beginTransaction().add(tab.getId(), new AmbientSoundFragment()).commitNow();
        }
    }

    private Host host;
    private RecyclerView sounds;
    private ViewGroup controls;

    @Before
    public void openPage() {
        // AiSound is static and outlives a test, so it is closed and initialised again to keep one
        // test's background sound out of the next.
        AiSound.close();
        AiSound.init(RuntimeEnvironment.getApplication());
        host = Robolectric.setupActivity(Host.class);
        // 16 ms of main-looper time, about one frame, lets the RecyclerView lay out its rows
        // before they are looked up.
        idle(16);
        sounds = host.findViewById(R.id.recyclerView);
        controls = host.findViewById(R.id.controlsContainer);
    }

    @Test
    public void pickedSoundPlaysUnderTheVoiceAtItsVolume() {
        assertEquals(21, sounds.getAdapter().getItemCount());
        tap(3); // birds.wav
        waitForBackground(true);
        assertEquals(1, controls.getChildCount());

        // Premium is granted before the drag; without it the bar snaps back to 100, as
        // volumeStaysForANonPremiumUser shows.
        PremiumChecker.setPremium(host, true);
        SeekBar volume = host.findViewById(R.id.volumeSeekBar);
        drag(volume, 40);
        assertEquals(volume.getProgress() / 100f, Engine.bgVolume(), 0.0001f);
        // The bar starts at 100, so a reading under 60 shows the drag really moved it down toward
        // 40.
        assertTrue(volume.getProgress() < 60);

        host.findViewById(R.id.ivReset).performClick();
        assertEquals(1f, Engine.bgVolume(), 0f);
        host.findViewById(R.id.ivClose).performClick();
        assertEquals(0, controls.getChildCount());
        waitForBackground(false);
    }

    @Test
    public void volumeStaysForANonPremiumUser() {
        tap(5);
        SeekBar volume = host.findViewById(R.id.volumeSeekBar);
        drag(volume, 30);
        assertEquals(100, volume.getProgress());
        assertEquals(1f, Engine.bgVolume(), 0f);
        // Dragging a locked bar opens the purchase screen instead of changing the volume.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(InAppBillingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noSoundTurnsTheBackgroundOff() {
        tap(3);
        waitForBackground(true);
        tap(0); // "No sound"
        waitForBackground(false);
        assertEquals(0, controls.getChildCount());
    }

    private void tap(int position) {
        // Scrolling first gets the row bound. findViewHolderForAdapterPosition returns null for a
        // position without a holder, and the next line would then throw.
        sounds.scrollToPosition(position);
        idle(16);
        sounds.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(16);
    }

    /** The background sound starts and stops on a thread of its own. */
    private static void waitForBackground(boolean playing) {
        // Uses real time, not looper time, because the sound thread does not follow the simulated
        // clock. The wait polls every 5 ms and fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (Engine.bgPlaying() != playing) {
            assertTrue("background playing " + playing, System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void drag(SeekBar bar, int progress) {
        idle(16);
        // Maps progress to an x inside the padded track. With width 500, padding 20 on each side
        // and max 100, progress 100 lands at x 480, and progress 40 at 20 + 460 × 0.4 = 204.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float from = bar.getPaddingLeft() + track * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + track * progress / (float) bar.getMax();
        float y = bar.getHeight() / 2f;
        // A down at the thumb, one move to the target and an up, all at the bar's middle height,
        // make one complete drag gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, y, 0));
        // Zero time only runs the tasks the gesture posted.
        idle(0);
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
