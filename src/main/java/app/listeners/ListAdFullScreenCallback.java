/*
 * Full-screen callback for the video list's interstitial. Only a failure to show has an effect: it
 * clears the interstitialAd field, which the list checks for null before showing an ad.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Callback: clears the video list's interstitial when it fails to show.
public class ListAdFullScreenCallback extends FullScreenContentCallback {
    public final ListInterstitialLoadCallback loadCallback;

    public ListAdFullScreenCallback(ListInterstitialLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The activity is reached through the stored load callback rather than held directly.
        loadCallback.videoListActivity.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
