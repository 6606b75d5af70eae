/*
 * Stores the outcome of the start screen's interstitial load on ActivityStart: the loaded ad on
 * success and null on failure, so the screen can check the field before showing.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityStart;

// Callback: fires when the interstitial ad for the start screen loads (or fails).
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ActivityStart startActivity;

    public InterstitialLoadCallback(ActivityStart activity) {
        this.startActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the field drops any earlier ad once a load fails.
        startActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        startActivity.interstitialAd = ad;
    }
}
