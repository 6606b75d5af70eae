// Stand-in for the Google Mobile Ads SDK, which is not served here: it serves a blank ad for every
// request, with no network, answering each load on the main looper after the load call returns.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
