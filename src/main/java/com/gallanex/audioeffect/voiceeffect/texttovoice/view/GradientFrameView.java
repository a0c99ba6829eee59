package com.gallanex.audioeffect.voiceeffect.texttovoice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a rounded frame stroked with a gradient, plus a blurred white dot that travels once around
 * the frame every 2 seconds. The dot is clipped to the stroke band.
 */
public class GradientFrameView extends View {
    private final Paint strokePaint; // Paint for the outer stroke
    private final Paint glowPaint; // Paint for the glow effect
    private final RectF frameRect; // Main frame rectangle
    private final float cornerRadius; // Corner radius
    private final float strokeWidth; // Stroke width
    private final float glowRadius; // Glow radius
    private final float paddingX; // Horizontal padding
    private final float paddingY; // Vertical padding
    private PathMeasure pathMeasure;
    private final float[] position;
    private final Path framePath;
    private final RectF outerStrokeRect;
    private final RectF innerStrokeRect;
    private final Path clipPath;
    private ValueAnimator valueAnimator;

    public GradientFrameView(Context context) {
        this(context, null);
    }

    public GradientFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        position = new float[2];
        // dpToPx rounds to whole pixels. At density 2.625, a 4 dp stroke is 10.5 + 0.5 = 11 px.
        cornerRadius = dpToPx(metrics, 15);
        strokeWidth = dpToPx(metrics, 4); // Set stroke width
        glowRadius = dpToPx(metrics, 35); // Set glow radius
        float maskBlur = dpToPx(metrics, 20); // Set mask blur
        paddingX = dpToPx(metrics, 15);
        paddingY = dpToPx(metrics, 10);
        // Software layer so the blur mask filter of the glow is drawn
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Initialize the stroke paint
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE); // Set style to STROKE
        strokePaint.setStrokeWidth(strokeWidth); // Set stroke width
        // Initialize the glow paint
        glowPaint = new Paint();
        glowPaint.setStyle(Paint.Style.FILL); // Set style to FILL
        glowPaint.setColor(Color.WHITE); // Set glow color
        glowPaint.setMaskFilter(new BlurMaskFilter(maskBlur, BlurMaskFilter.Blur.NORMAL)); // Set blur effect
        frameRect = new RectF();
        framePath = new Path();
        outerStrokeRect = new RectF();
        innerStrokeRect = new RectF();
        clipPath = new Path();
    }

    // Convert dp to px
    private int dpToPx(DisplayMetrics metrics, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dp * metrics.density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (frameRect != null) {
                canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, strokePaint);
            }
            // Save and restore keep the ring clip from affecting anything drawn later.
            int save = canvas.save();
            if (clipPath != null) {
                // The even-odd clip leaves only the band under the stroke, so the glow never shows
                // inside or outside the frame.
                canvas.clipPath(clipPath);
            }
            if (position != null && position.length > 1) {
                canvas.drawCircle(position[0], position[1], glowRadius, glowPaint);
            }
            canvas.restoreToCount(save);
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // frameRect is the stroke's centre line. Padding keeps its outer half and the glow band
        // inside the view.
        super.onSizeChanged(w, h, oldw, oldh);

        // Adjust rectangle size for padding
        frameRect.set(paddingX, paddingY, w - paddingX, h - paddingY); // Main frame rectangle

        // Adjust the outer stroke rectangle for the stroke width
        outerStrokeRect.set(paddingX - strokeWidth / 2, paddingY - strokeWidth / 2, w - paddingX + strokeWidth / 2, h - paddingY + strokeWidth / 2); // Outer stroke rectangle

        // Adjust the inner stroke rectangle for the stroke width
        innerStrokeRect.set(paddingX + strokeWidth / 2, paddingY + strokeWidth / 2, w - paddingX - strokeWidth / 2, h - paddingY - strokeWidth / 2); // Inner stroke rectangle

        // Prepare the clip path
        clipPath.reset();
        // With EVEN_ODD, the area covered by both rectangles is excluded, leaving a ring one
        // stroke wide.
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        // The outer radius grows and the inner one shrinks by half the stroke, so the edges stay
        // concentric. A 15 px radius with a 4 px stroke gives 17 and 13.
        clipPath.addRoundRect(outerStrokeRect, cornerRadius + strokeWidth / 2, cornerRadius + strokeWidth / 2, Path.Direction.CW);
        clipPath.addRoundRect(innerStrokeRect, cornerRadius - strokeWidth / 2, cornerRadius - strokeWidth / 2, Path.Direction.CW);

        // Create the frame path, adjusted for the corner radius
        framePath.reset();
        // The dot follows this path, which has the same shape as the drawn stroke, so it rides the
        // stroke's centre.
        framePath.addRoundRect(frameRect, cornerRadius, cornerRadius, Path.Direction.CW);

        // Initialize PathMeasure
        pathMeasure = new PathMeasure(framePath, true);

        // Create a ValueAnimator with duration 2000ms and starting from 0 to path length, in place of
        // the one for the previous size
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        // The animated value is a distance along the path. One lap takes 2000 ms at constant speed
        // and repeats while the view is attached.
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new PathUpdateListener());
        valueAnimator.start();

        // Create the gradient shader for the stroke paint after the paint initialized
        strokePaint.setShader(new LinearGradient(0, 0, w, h, new int[]{0xFF1E9600, 0xFFF7FF00, 0xFFFF0000, 0xFF0F9B0F}, null, Shader.TileMode.REPEAT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dot stopped at detach travels again when the view is back
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        // Update the glow position
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            try {
                // getPosTan writes x and y into position for onDraw. The tangent is not needed.
                pathMeasure.getPosTan((Float) animation.getAnimatedValue(), position, null);
                invalidate();
            } catch (Throwable ignore) {
            }
        }
    }
}
