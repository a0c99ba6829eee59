/*
 * Holds one ripple's animated scale and alpha and paints the shared drawable from them. A caller
 * builds animators with alphaAnimator and scaleAnimator, starts them, sets the centre through the
 * Point from getPosition, and calls draw each frame. The animators only write the fields, so draw
 * paints whatever values the last update left.
 */
package com.example.wavesound;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

/**
 * One ripple of a RippleView: the view's drawable, size pixels wide times the current scale,
 * centred on position and drawn with the current alpha. Its animators change scale and alpha.
 * All ripples of a view share one drawable, so draw sets its bounds and alpha every time.
 */
final class Ripple {
    private final Drawable drawable;
    private final int size;
    private final Point position = new Point();
    private int alpha;
    private float scale = 1.0F;

    /** alpha is the ripple's alpha until its first animation runs (0 hides it). */
    Ripple(Drawable drawable, int size, int alpha) {
        this.drawable = drawable;
        this.size = size;
        this.alpha = alpha;
    }

    Animator alphaAnimator(int... values) {
        ValueAnimator animator = ValueAnimator.ofInt(values);
        animator.addUpdateListener(a -> alpha = (Integer) a.getAnimatedValue());
        return animator;
    }

    Animator scaleAnimator(float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(a -> scale = (Float) a.getAnimatedValue());
        return animator;
    }

    Point getPosition() {
        return position;
    }

    void draw(Canvas canvas) {
        // Half the scaled edge, rounded: size 100 at scale 1.5 gives 75, so the bounds run from
        // x-75 to x+75 and from y-75 to y+75.
        int half = Math.round(size * scale / 2F);
        drawable.setBounds(position.x - half, position.y - half, position.x + half, position.y + half);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
