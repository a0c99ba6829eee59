package com.gallanex.audioeffect.voiceeffect.texttovoice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.util.Arrays;

/**
 * FrameLayout that paints its own background as a rounded shape with per-corner radii and clips
 * its drawing to it. Only a ColorDrawable's color is kept from a background.
 */
public class ShapeLayout extends FrameLayout {
    private Path shapePath; // Path to draw the custom shape
    private int fillColor; // Color to fill the shape
    private Paint fillPaint; // Paint object to draw the shape
    private float[] cornerRadii; // Array to store the corner radii

    public ShapeLayout(Context context) {
        this(context, null);
    }

    public ShapeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public ShapeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    // Read the attributes from the XML file
    private void readAttributes(Context context, AttributeSet attrs) {
        // This allocates cornerRadii, so it must run before the radii are written.
        initDrawingObjects();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeLayout);
        // cornerRadii holds x,y pairs in Path.addRoundRect order: top-left, top-right,
        // bottom-right, bottom-left.
        float r = ta.getDimension(R.styleable.ShapeLayout_sl_radius, 0);
        float rtl = ta.getDimension(R.styleable.ShapeLayout_sl_top_left_radius, 0);
        float rtr = ta.getDimension(R.styleable.ShapeLayout_sl_top_right_radius, 0);
        float rbl = ta.getDimension(R.styleable.ShapeLayout_sl_bottom_left_radius, 0);
        float rbr = ta.getDimension(R.styleable.ShapeLayout_sl_bottom_right_radius, 0);
        // A positive uniform radius overrides every per-corner value. Zero or negative values
        // leave a corner square.
        if (r > 0) {
            // Same radius for every corner
            Arrays.fill(cornerRadii, r);
        } else {
            if (rtl > 0) {
                cornerRadii[0] = rtl;
                cornerRadii[1] = rtl;
            }
            if (rtr > 0) {
                cornerRadii[2] = rtr;
                cornerRadii[3] = rtr;
            }
            if (rbr > 0) {
                cornerRadii[4] = rbr;
                cornerRadii[5] = rbr;
            }
            if (rbl > 0) {
                // Bottom left x and y
                cornerRadii[7] = rbl;
                cornerRadii[6] = rbl;
            }
        }
        ta.recycle();
    }

    // Initialize the drawing objects
    private void initDrawingObjects() {
        if (shapePath == null) {
            shapePath = new Path();
        }
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL); // Fill the shape
        }
        // A color set later through setBackground or setBackgroundColor goes to the paint there.
        fillPaint.setColor(fillColor); // Set the color to fill the shape
    }

    // Draw the shape
    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is not restored, so super.onDraw also draws inside the shape.
        if (shapePath != null) {
            canvas.clipPath(shapePath); // Clip the path to draw the shape
            canvas.drawPath(shapePath, fillPaint); // Fill the shape with the color
        }
        super.onDraw(canvas);
    }

    // Layout the shape when the size changes
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path is rebuilt only when the bounds change, in local coordinates from 0,0 to
        // width,height.
        if (changed) {
            initDrawingObjects();
            shapePath.reset();
            shapePath.addRoundRect(
                    0.0f,
                    0.0f,
                    right - left,
                    bottom - top,
                    cornerRadii,
                    Path.Direction.CW
            );
            shapePath.close();
        }
    }

    // Set the background of the shape
    @Override
    public void setBackground(Drawable background) {
        // The View constructor passes an XML background here before readAttributes runs, so
        // fillColor is set before the paint is created. A non-color drawable is dropped and the
        // old fillColor is kept.
        super.setBackground(new ColorDrawable(Color.TRANSPARENT));
        if (background instanceof ColorDrawable) {
            fillColor = ((ColorDrawable) background).getColor(); // Get the color from the drawable
            if (fillPaint != null) {
                fillPaint.setColor(fillColor);
            }
        }
    }

    // Set the background color of the shape
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(Color.TRANSPARENT);
        fillColor = color;
        if (fillPaint != null) {
            fillPaint.setColor(color);
            invalidate();
        }
    }
}
