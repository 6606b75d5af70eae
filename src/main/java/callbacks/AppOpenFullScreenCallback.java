package callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;

import ixterio.videolooping.boomerate.boomerangvideo.AppOpenManager;

// Callback: tracks the app-open ad on screen and loads the next one once it is dismissed.
public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A shown ad is used up, so it is dropped before the next load starts.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
