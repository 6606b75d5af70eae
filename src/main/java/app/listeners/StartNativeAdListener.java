/*
 * Saves each native ad loaded for the start screen into ActivityStart.nativeAd; a later load
 * replaces the previous ad in that field.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityStart;

// Listener: keeps the start screen's loaded native ad.
public class StartNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ActivityStart startActivity;

    public StartNativeAdListener(ActivityStart activity) {
        this.startActivity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        startActivity.nativeAd = nativeAd;
    }
}
