/*
 * Keeps ActivityTrim's interstitialAd set to the loaded ad, or null after a failed load, and the
 * save flow checks it before showing. A loaded ad gets a TrimAdCallback that clears the field if
 * showing fails.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;

// Callback: fires when the interstitial ad for the trim activity loads (or fails).
public class TrimAdLoadCallback extends InterstitialAdLoadCallback {
    public final ActivityTrim trimActivity;

    public TrimAdLoadCallback(ActivityTrim activity) {
        this.trimActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        trimActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        trimActivity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new TrimAdCallback(this));
    }
}
