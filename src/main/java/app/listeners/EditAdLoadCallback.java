/*
 * Stores the edit screen's interstitial on ActivityEdit when loading succeeds and clears it on
 * failure, so that field is null whenever no ad is ready. A loaded ad also gets an EditAdCallback,
 * which can clear the field again.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityEdit;

// Callback: fires when interstitial ad for the edit screen loads / fails.
public class EditAdLoadCallback extends InterstitialAdLoadCallback {
    public final ActivityEdit editActivity;

    public EditAdLoadCallback(ActivityEdit activity) {
        this.editActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        editActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        editActivity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new EditAdCallback(this));
    }
}
