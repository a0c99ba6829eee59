/*
 * A builder-style holder: each setter stores one value and returns the same config, so calls can
 * chain, as in new NativeAdConfig().setMadLayout(a).setUnifiedLayout(b).
 */
package unnamed;

/**
 * How a native ad is laid out: the template layout of a house ad (MAd) and of a network
 * ("unified") native ad, and whether an ad's video may start on its own (the templates here show
 * no video, so NativeAdHelper does not read it).
 */
public class NativeAdConfig {

    /**
     * A layout of 0, the default when its setter is never called, makes NativeAdHelper.inflate
     * return null, so that kind of ad shows nothing.
     */
    private int madLayout;
    private int unifiedLayout;
    private boolean autoPlayEnabled;

    public NativeAdConfig setMadLayout(int layout) {
        this.madLayout = layout;
        return this;
    }

    public NativeAdConfig setUnifiedLayout(int layout) {
        this.unifiedLayout = layout;
        return this;
    }

    public NativeAdConfig setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        return this;
    }

    public int getMadLayout() {
        return madLayout;
    }

    public int getUnifiedLayout() {
        return unifiedLayout;
    }
}
