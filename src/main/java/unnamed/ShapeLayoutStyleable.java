package unnamed;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Attribute set of ShapeLayout. ShapeLayout reads it by index: 0 bottom-left, 1 bottom-right,
 * 2 every corner, 3 top-left, 4 top-right radius (the order of R.styleable.ShapeLayout).
 */
public final class ShapeLayoutStyleable {
    public static final int[] ShapeLayout = R.styleable.ShapeLayout;

    private ShapeLayoutStyleable() {
    }
}
