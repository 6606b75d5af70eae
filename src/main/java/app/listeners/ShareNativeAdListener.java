/*
 * Saves each native ad loaded for the share screen into ActivityShare.nativeAd; a later load
 * replaces the previous ad in that field.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityShare;

// Listener: keeps the share screen's loaded native ad.
public class ShareNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ActivityShare shareActivity;

    public ShareNativeAdListener(ActivityShare activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        shareActivity.nativeAd = nativeAd;
    }
}
