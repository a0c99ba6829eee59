/*
 * Robolectric tests for RippleView's timed red ripples, which read real pixels. Native graphics
 * mode makes drawing into a Bitmap produce actual colours. The choreographer is paused with a 16
 * ms frame delay, so animation frames arrive as the looper clock advances. redWithin advances the
 * clock in 50 ms steps and samples the view's centre pixel after each step, which turns ripple
 * timing into yes-or-no checks.
 */
package com.example.wavesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleViewTest {

    @Test
    public void pulsesFromXmlAttributesUntilStopped() {
        // Each ripple here waits 500 ms and lasts 1000 ms.
        RippleView view = show(activity(), "500", "1000");
        assertEquals(Color.TRANSPARENT, centre(view)); // ripples stay hidden until they play
        view.start();
        assertTrue(redWithin(view, 1500));
        view.stop();
        // One second is a full ripple duration, so any ripple still running has ended before the
        // check.
        idle(1000); // a running ripple fades out, and no new one starts
        assertFalse(redWithin(view, 1500));
    }

    @Test
    public void playsOneLoopOfRipplesWhateverTheAttributes() {
        Activity activity = activity();
        // The bare view is started anyway, and the test only goes on if that start does not break
        // the looper.
        RippleView bare = new RippleView(activity); // no attributes: no ripple to play
        activity.setContentView(bare);
        bare.start();
        idle(100);
        // With a 1000 ms delay and a 300 ms duration, the ripple after the restart runs from about
        // 1000 to 1300 ms.
        RippleView view = show(activity, "1000", "300"); // each ripple ends before the next
        view.start();
        idle(500);
        view.start(); // starts over: the next ripple comes one delay after this call
        idle(1050);
        // The clock is at 1050 ms, inside that ripple, so red is expected within the next 200 ms.
        assertTrue(redWithin(view, 200));
        idle(150);
        // The clock is at 1400 ms, past the ripple's end, and the 550 ms window closes at 1950 ms,
        // before a further delay has passed.
        assertFalse(redWithin(view, 550));
    }

    private static Activity activity() {
        // RippleView redraws every frame: frames must come with the clock, as on a device
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static RippleView show(Activity activity, String delay, String duration) {
        // Red colour, 40 px size and radius 2.0, with the timing attributes passed as strings, as
        // XML would supply them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drawable, "#ffff0000")
                .addAttribute(R.attr.delay, delay)
                .addAttribute(R.attr.duration, duration)
                .addAttribute(R.attr.size, "40px")
                .addAttribute(R.attr.radius, "2.0")
                .build();
        RippleView view = new RippleView(activity, attrs);
        // The fixed 100 by 100 size matches the bitmap that centre draws into.
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 100));
        // A zero-length idle runs the pending layout pass so the view has its size before drawing.
        idle(0);
        return view;
    }

    private static boolean redWithin(RippleView view, int ms) {
        boolean red = false;
        for (int t = 0; t < ms; t += 50) {
            idle(50);
            int pixel = centre(view);
            // A pixel counts as red only if it has a full red channel and is not fully
            // transparent.
            red |= Color.alpha(pixel) > 0 && Color.red(pixel) == 0xff;
        }
        return red;
    }

    private static int centre(RippleView view) {
        // A fresh bitmap for each sample, so an earlier frame never shows through.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 50);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
