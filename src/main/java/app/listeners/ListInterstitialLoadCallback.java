/*
 * Stores the video list's interstitial in ActivityVideoList.interstitialAd, or null when loading
 * fails, and attaches a full-screen callback to each ad that loads.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityVideoList;

// Callback: fires when the interstitial ad for the video list loads (or fails).
public class ListInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ActivityVideoList videoListActivity;

    public ListInterstitialLoadCallback(ActivityVideoList activity) {
        this.videoListActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        videoListActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        videoListActivity.interstitialAd = ad;
        // The full-screen callback is set on every loaded ad before it can be shown, and it
        // receives this object, whose public videoListActivity field leads to the screen.
        ad.setFullScreenContentCallback(new ListAdFullScreenCallback(this));
    }
}
