package unnamed;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Attribute sets of the ad library's widgets (AdIconView, ShapeBarLayout) and the index of each
 * attribute in its set.
 */
public final class StyleableRes {
    public static final int[] AdIconView = R.styleable.AdIconView;
    public static final int AdIconView_ad_corner_radius = R.styleable.AdIconView_ad_corner_radius;

    public static final int[] ShapeBarLayout = R.styleable.ShapeBarLayout;
    public static final int ShapeBarLayout_sb_radius = R.styleable.ShapeBarLayout_sb_radius;
    public static final int ShapeBarLayout_sb_top_left_radius = R.styleable.ShapeBarLayout_sb_top_left_radius;
    public static final int ShapeBarLayout_sb_top_right_radius = R.styleable.ShapeBarLayout_sb_top_right_radius;
    public static final int ShapeBarLayout_sb_bottom_left_radius = R.styleable.ShapeBarLayout_sb_bottom_left_radius;
    public static final int ShapeBarLayout_sb_bottom_right_radius = R.styleable.ShapeBarLayout_sb_bottom_right_radius;

    private StyleableRes() {
    }
}
