package unnamed;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View ids of the house-ad (MAd) interstitial layouts, as MAdActivity looks them up.
 */
public final class AdIds {
    public static final int mad_skip_ad = R.id.mad_skip_ad;
    public static final int mad_back = R.id.mad_back;
    public static final int mad_ad_icon = R.id.mad_ad_icon;
    public static final int mad_ad_title = R.id.mad_ad_title;
    public static final int mad_ad_body = R.id.mad_ad_body;
    public static final int mad_get_app = R.id.mad_get_app;
    public static final int mad_ad_cta = R.id.mad_ad_cta;
    public static final int mad_ad_image = R.id.mad_ad_image;
    public static final int mad_ad_title2 = R.id.mad_ad_title2;
    public static final int mad_ad_sponsored = R.id.mad_ad_sponsored;
    public static final int mad_child_player_view = R.id.mad_child_player_view;
    public static final int mad_player_view = R.id.mad_player_view;
    public static final int mad_volume_up = R.id.mad_volume_up;
    public static final int mad_volume_off = R.id.mad_volume_off;

    private AdIds() {
    }
}
