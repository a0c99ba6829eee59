/*
 * A frame layout that paints a stored background color as a rounded rectangle and clips its
 * children to the same shape. The radii come from attributes: either one uniform value, or
 * per-corner values mirrored for right-to-left locales. The background setters keep the real view
 * background transparent and store the color, which the paint picks up whenever reInit runs.
 * onLayout rebuilds the path on bounds changes, and subclasses can override onDrawPath and
 * onShapeBarLayout to change the shape.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;

import java.util.Arrays;
import java.util.Locale;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * <pre>
 *     desc   : 个性化布局，可以进行圆角绘制
 * </pre>
 */
public class ShapeBarLayout extends FrameLayout {
    protected Path clipPath;
    protected Paint paint;

    protected RectF rectF;
    protected float[] radius;

    /**
     * This stays 0, fully transparent, until a background setter stores a color. The paint copies
     * it only in reInit, which runs at construction and on layout changes.
     */
    protected int backgroundColor;


    public ShapeBarLayout(Context context) {
        this(context, null);
    }

    public ShapeBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout without a background would otherwise skip onDraw, and with it the shape.
        setWillNotDraw(false);
        init(context, attrs);
    }

    /**
     * Each drawing object is created only if missing, because this also runs on every layout
     * change and must keep the existing path, rect and radii.
     */
    private void reInit() {
        if (clipPath == null) {
            clipPath = new Path();
        }
        if (radius == null) {
            radius = new float[8];
        }
        if (rectF == null) {
            rectF = new RectF();
        }
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(backgroundColor);
    }

    protected void init(Context context, AttributeSet attrs) {
        reInit();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeBarLayout);
        float uniformRadius = typedArray.getDimension(R.styleable.ShapeBarLayout_sb_radius, 0);
        float topLeftRadius = typedArray.getDimension(R.styleable.ShapeBarLayout_sb_top_left_radius, 0);
        float topRightRadius = typedArray.getDimension(R.styleable.ShapeBarLayout_sb_top_right_radius, 0);
        float bottomLeftRadius = typedArray.getDimension(R.styleable.ShapeBarLayout_sb_bottom_left_radius, 0);
        float bottomRightRadius = typedArray.getDimension(R.styleable.ShapeBarLayout_sb_bottom_right_radius, 0);
        // A positive uniform radius overrides all of the per-corner values.
        if (uniformRadius > 0) {
            Arrays.fill(radius, uniformRadius);
        } else {
            // Right-to-left layout direction: corners are mirrored
            boolean rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            if (topLeftRadius > 0) {
                // radius holds x,y pairs clockwise from the top left: 0-1 top left, 2-3 top right,
                // 4-5 bottom right, 6-7 bottom left. Under right-to-left, a top-left value lands
                // in slots 2 and 3, the top-right corner on screen.
                radius[rtl ? 2 : 0] = topLeftRadius;
                radius[rtl ? 3 : 1] = topLeftRadius;
            }
            if (topRightRadius > 0) {
                radius[rtl ? 0 : 2] = topRightRadius;
                radius[rtl ? 1 : 3] = topRightRadius;
            }
            if (bottomRightRadius > 0) {
                radius[rtl ? 6 : 4] = bottomRightRadius;
                radius[rtl ? 7 : 5] = bottomRightRadius;
            }
            if (bottomLeftRadius > 0) {
                radius[rtl ? 4 : 6] = bottomLeftRadius;
                radius[rtl ? 5 : 7] = bottomLeftRadius;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawPath(canvas);
        super.onDraw(canvas);
    }

    protected void onDrawPath(Canvas canvas) {
        if (clipPath != null) {
            // The clip is set first, so the fill and everything drawn afterwards on this canvas,
            // including the children, stay inside the rounded shape.
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            reInit();
            onShapeBarLayout(left, top, right, bottom);
        }
    }

    protected void onShapeBarLayout(int left, int top, int right, int bottom) {
        // The rect uses local coordinates, so the path starts at 0,0 and only the size of the
        // bounds matters.
        rectF.set(0, 0, right - left, bottom - top);
        clipPath.reset();
        clipPath.addRoundRect(rectF, radius, Path.Direction.CW);
        clipPath.close();
    }

    @Override
    public void setBackground(Drawable background) {
        // The view's own background stays transparent so only the rounded fill shows. A drawable
        // that is not a ColorDrawable leaves the stored color unchanged.
        super.setBackground(new ColorDrawable(Color.TRANSPARENT));
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The real background is forced to transparent, and the color is kept for the rounded fill
        // instead.
        super.setBackgroundColor(Color.TRANSPARENT);
        backgroundColor = color;
    }
}
