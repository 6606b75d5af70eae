package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityBack;

// Listener: keeps the back screen's loaded native ad and follows the end of its video.
public class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ActivityBack backActivity;

    public NativeAdListener(ActivityBack activity) {
        this.backActivity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        backActivity.nativeAd = nativeAd;
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoEndListener(backActivity));
    }
}
