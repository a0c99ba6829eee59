/*
 * Checks that ShapeLayout copies a background colour into its private fill paint and redraws, even
 * when the colour is set after the view has been laid out.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShapeLayoutTest {
    @Test
    public void aColorSetAfterLayoutFillsTheShape() {
        ShapeLayout layout = new ShapeLayout(RuntimeEnvironment.getApplication());
        // Laying out first makes the colour change arrive after the shape's size is known.
        layout.layout(0, 0, 100, 60);
        Paint fill = ReflectionHelpers.getField(layout, "fillPaint");
        // The invalidation flag is cleared, so the check below proves that setting the colour
        // itself triggers a redraw.
        shadowOf(layout).clearWasInvalidated();

        layout.setBackgroundColor(Color.RED);
        assertEquals(Color.RED, fill.getColor());
        assertTrue(shadowOf(layout).wasInvalidated());
        // A ColorDrawable background is also routed into the fill paint, not only
        // setBackgroundColor.
        layout.setBackground(new ColorDrawable(Color.BLUE));
        assertEquals(Color.BLUE, fill.getColor());
    }
}
