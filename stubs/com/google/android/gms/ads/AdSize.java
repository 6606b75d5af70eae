// Stand-in for the Google Mobile Ads SDK, which is not served here: it serves a blank ad for every
// request, with no network, answering each load on the main looper after the load call returns.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
