package com.example.wavesound;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * ImageView that draws a fixed set of ripples, all from one drawable. It starts one ripple every
 * delay milliseconds, and each one fades and grows for duration milliseconds.
 */
public final class RippleView extends AppCompatImageView {
    private long duration;
    private long delay;
    private long count;
    private int size;
    private float radius;

    private List<Ripple> ripples = CollectionsKt.emptyList();
    private final Map<Integer, AnimatorSet> animators = new LinkedHashMap();
    private final Runnable invalidateRunner;
    private final Runnable playRunnable;
    private PlayState state;

    private final AnimatorSet buildAnimator(Ripple ripple) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(this.duration);
        // Each ripple fades from 255 to 0 while scaling from 1 to radius, both over duration.
        animatorSet.playTogether(ripple.alphaAnimator(255, 0, 0, 0), ripple.scaleAnimator(1.0F, this.radius));
        return animatorSet;
    }

    private final void readAttributes(AttributeSet attrs) {
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.RippleView, 0, 0);
        Drawable drawable = ta.getDrawable(R.styleable.RippleView_drawable);
        // The drawable attribute must be set, and every ripple below is built from this one
        // instance.
        Intrinsics.checkNotNull(drawable);
        this.delay = ta.getInt(R.styleable.RippleView_delay, 500);
        this.duration = ta.getInt(R.styleable.RippleView_duration, 500);
        this.size = ta.getDimensionPixelSize(R.styleable.RippleView_size, 40);
        this.radius = ta.getFloat(R.styleable.RippleView_radius, 1.0F);
        // Integer division sets how many ripples exist. The defaults give 500 / 500 = 1, a
        // duration of 1200 with a delay of 500 gives 2, and a duration below the delay still gives
        // 1. A delay of 0 throws ArithmeticException here.
        this.count = Math.max(1, this.duration / this.delay);
        Iterable range = RangesKt.until(0, (int)this.count);
        ArrayList<Ripple> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();

        // one ripple for every delay step that fits into a single animation
        while(iterator.hasNext()) {
            ((IntIterator)iterator).nextInt();
            list.add(new Ripple(drawable, this.size, 0));
        }

        this.ripples = list;
        // Recycling hands the array back for reuse, so it must come after the last attribute read.
        ta.recycle();
    }

    private final void setState(RippleView.PlayState value) {
        this.state = value;
        Iterator<AnimatorSet> iterator;
        // Playing ends every running animator, empties the map and cancels a pending step before
        // scheduling, so only one play loop runs. The runnable's index is not reset, so a restart
        // continues with the next ripple. Stopped only cancels the pending step and lets running
        // animations finish. For None, setState only records it.
        switch(this.state) {
            case Playing:
                iterator = this.animators.values().iterator();

                while(iterator.hasNext()) {
                    iterator.next().end();
                }

                this.animators.clear();
                this.removeCallbacks(this.playRunnable);
                // The first ripple starts one delay after start(), not at once. A view built
                // without attributes has no ripple to play.
                if (!this.ripples.isEmpty()) {
                    this.postOnAnimationDelayed(this.playRunnable, this.delay);
                }
                break;
            case Stopped:
                this.removeCallbacks(this.playRunnable);
        }

    }

    public final void stop() {
        this.setState(RippleView.PlayState.Stopped);
    }

    public final void start() {
        this.setState(RippleView.PlayState.Playing);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runnable reposts itself every frame, so the view redraws continuously while
        // attached until onDetachedFromWindow removes it.
        this.postOnAnimation(this.invalidateRunner);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the play loop without changing state, so playback resumes only after
        // another start() call.
        this.removeCallbacks(this.playRunnable);
        this.removeCallbacks(this.invalidateRunner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<Ripple> iterator = this.ripples.iterator();

        while(iterator.hasNext()) {
            Ripple ripple = iterator.next();
            // Ripples are drawn in list order, so later ones paint over earlier ones.
            ripple.draw(canvas);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Iterator<Ripple> iterator = this.ripples.iterator();

        while(iterator.hasNext()) {
            Ripple ripple = iterator.next();
            Point pos = ripple.getPosition();
            // Every ripple is centred, and odd sizes round down, so a width of 101 gives x = 50.
            pos.x = w / 2;
            pos.y = h / 2;
        }

    }

    /**
     * This constructor does not call readAttributes, so ripples stays the empty list and duration,
     * delay and radius stay 0.
     */
    public RippleView(Context context) {
        super(context);
        this.state = RippleView.PlayState.None;
        this.invalidateRunner = new Runnable() {
            public void run() {
                RippleView.this.invalidate();
                RippleView.this.postOnAnimation(this);
            }
        };
        // starts the current ripple's animation, then moves on to the next ripple
        this.playRunnable = new Runnable() {
            private int index;

            public void run() {
                AnimatorSet animator = RippleView.this.buildAnimator(RippleView.this.ripples.get(this.index));
                animator.start();
                RippleView.this.animators.put(this.index, animator);
                // The index wraps to 0 after the last ripple. Since animators is keyed by this
                // index, the map keeps only the latest animator per ripple.
                this.index = this.index == CollectionsKt.getLastIndex(RippleView.this.ripples) ? 0 : this.index + 1;
                RippleView.this.postOnAnimationDelayed(this, RippleView.this.delay);
            }
        };
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = RippleView.PlayState.None;
        this.invalidateRunner = new Runnable() {
            public void run() {
                RippleView.this.invalidate();
                RippleView.this.postOnAnimation(this);
            }
        };
        // starts the current ripple's animation, then moves on to the next ripple
        this.playRunnable = new Runnable() {
            private int index;

            public void run() {
                AnimatorSet animator = RippleView.this.buildAnimator(RippleView.this.ripples.get(this.index));
                animator.start();
                RippleView.this.animators.put(this.index, animator);
                this.index = this.index == CollectionsKt.getLastIndex(RippleView.this.ripples) ? 0 : this.index + 1;
                RippleView.this.postOnAnimationDelayed(this, RippleView.this.delay);
            }
        };
        this.readAttributes(attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.state = RippleView.PlayState.None;
        this.invalidateRunner = new Runnable() {
            public void run() {
                RippleView.this.invalidate();
                RippleView.this.postOnAnimation(this);
            }
        };
        // starts the current ripple's animation, then moves on to the next ripple
        this.playRunnable = new Runnable() {
            private int index;

            public void run() {
                AnimatorSet animator = RippleView.this.buildAnimator(RippleView.this.ripples.get(this.index));
                animator.start();
                RippleView.this.animators.put(this.index, animator);
                this.index = this.index == CollectionsKt.getLastIndex(RippleView.this.ripples) ? 0 : this.index + 1;
                RippleView.this.postOnAnimationDelayed(this, RippleView.this.delay);
            }
        };
        this.readAttributes(attrs);
    }

    /**
     * None is only the initial state and triggers no action in setState.
     */
    public static enum PlayState {
        None,
        Playing,
        Stopped;
    }
}
