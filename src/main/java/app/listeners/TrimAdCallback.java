package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Callback: full-screen callback for the trim activity's interstitial; clears it when it fails to show.
public class TrimAdCallback extends FullScreenContentCallback {
    /**
     * This reaches the activity through the load callback, which owns the trimActivity reference.
     */
    public final TrimAdLoadCallback trimLoadCallback;

    public TrimAdCallback(TrimAdLoadCallback callback) {
        this.trimLoadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the field makes TrimSaveListener's null check skip a failed ad. Dismissal
        // leaves the field unchanged.
        trimLoadCallback.trimActivity.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
