package com.example.wavesound;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * RippleView's XML attributes: the declare-styleable RippleView of the app's resources.
 */
final class Styleable {
    static final int[] RippleView = R.styleable.RippleView;
    static final int RippleView_drawable = R.styleable.RippleView_drawable;
    static final int RippleView_delay = R.styleable.RippleView_delay;
    static final int RippleView_duration = R.styleable.RippleView_duration;
    static final int RippleView_size = R.styleable.RippleView_size;
    static final int RippleView_radius = R.styleable.RippleView_radius;

    private Styleable() {
    }
}
