// Stand-in for the Google Mobile Ads SDK, which is not served here: it serves a blank ad for every
// request, with no network, answering each load on the main looper after the load call returns.
package com.google.android.gms.ads;

import android.app.Activity;

/** What the interstitial and app-open ads share: a blank ad that reports shown, then dismissed. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
