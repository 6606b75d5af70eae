/*
 * Full-screen callback attached to the edit screen's interstitial once it loads; its only effect
 * is clearing ActivityEdit's interstitialAd when showing fails.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Callback: for the loaded interstitial of the edit screen.
public class EditAdCallback extends FullScreenContentCallback {
    public final EditAdLoadCallback editLoadCallback;

    public EditAdCallback(EditAdLoadCallback callback) {
        this.editLoadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The activity is reached through the load callback that built this object, so the cleared
        // field is the one EditAdLoadCallback filled.
        editLoadCallback.editActivity.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
