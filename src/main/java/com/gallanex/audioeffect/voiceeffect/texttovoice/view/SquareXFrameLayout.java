/*
 * A FrameLayout kept square, its height taken from the width it is given.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareXFrameLayout extends FrameLayout {

    public SquareXFrameLayout(Context context) {
        super(context);
    }

    public SquareXFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareXFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareXFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) gives the spec's size for AT_MOST and EXACTLY, and 0 for
        // UNSPECIFIED, so an unspecified width yields 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int newSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The measured width is used as an exact size for both sides, so a 300 px wide slot gives
        // 300 by 300 and children are measured against that.
        super.onMeasure(newSpec, newSpec);
    }
}
