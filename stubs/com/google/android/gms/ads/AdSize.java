// Stand-in for Google Mobile Ads' AdSize: the size of a banner.
package com.google.android.gms.ads;

public final class AdSize {

    /** 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
