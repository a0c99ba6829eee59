/*
 * Has no state; only its type is passed along.
 */
package unnamed;

/**
 * A request for one native ad, as passed to BaseActivity.loadNativeAd.
 */
public class AdRequest {

    public AdRequest() {
    }
}
