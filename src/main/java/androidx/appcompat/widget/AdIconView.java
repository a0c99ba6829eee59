/*
 * An image view drawn inside a rounded-rectangle clip. The radius comes from the ad_corner_radius
 * attribute. When that attribute is absent or zero, the first layout that changes the bounds sets
 * the radius to 20% of the shorter side. onLayout rebuilds the clip path on each bounds change,
 * and onDraw clips to it before the image is drawn.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.Arrays;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * <pre>
 *     desc   : 新的Ad图标容器-用于圆角显示
 * </pre>
 */
public class AdIconView extends AppCompatImageView {
    private Path clipPath;
    private Paint paint;

    private RectF rectF;
    private float[] radius;

    private float corner;

    public AdIconView(Context context) {
        this(context, null);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        clipPath = new Path();
        rectF = new RectF();
        // Eight values, an x and a y radius for each of the four corners, in the form
        // Path.addRoundRect expects.
        radius = new float[8];
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // With a transparent fill, drawing the path paints nothing, so only the clip has a visible
        // effect.
        paint.setColor(Color.TRANSPARENT);
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdIconView);
        try {
            corner = typedArray.getDimension(R.styleable.AdIconView_ad_corner_radius, 0);
            if (corner > 0) {
                Arrays.fill(radius, corner);
            }
        } catch (Throwable ignore) {
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath != null) {
            try {
                canvas.clipPath(clipPath);
                canvas.drawPath(clipPath, paint);
            } catch (Throwable ignore) {
            }
        }
        // This is called after clipping, so the image drawn by the superclass is confined to the
        // rounded path.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            float w = right - left;
            float h = bottom - top;
            try {
                // The fallback is computed once, because corner is positive afterwards and later
                // resizes keep it. Example: a 100 by 60 view gets 60 * 0.2 = 12 px corners.
                if (corner <= 0) {
                    corner = Math.min(w, h) * 0.2f;
                    Arrays.fill(radius, corner);
                }
                rectF.set(0, 0, w, h);
                clipPath.reset();
                clipPath.addRoundRect(rectF, radius, Path.Direction.CW);
                clipPath.close();
            } catch (Throwable ignore) {
            }
        }
    }
}
