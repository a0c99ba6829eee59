package unnamed;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Layouts of the house-ad (MAd) interstitial, as MAdActivity sets them.
 */
public final class AdLayouts {
    public static final int mad_layout_simple_interstitial = R.layout.mad_layout_simple_interstitial;
    public static final int mad_layout_interstitial = R.layout.mad_layout_interstitial;
    public static final int mad_layout_interstitial2 = R.layout.mad_layout_interstitial2;

    private AdLayouts() {
    }
}
