package app.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

// Listener: banner ad listener that puts the loaded ad view into its container.
public class BottomBannerAdListener extends AdListener {
    public final FrameLayout container;
    public final AdView adView;

    public BottomBannerAdListener(FrameLayout container, AdView adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Any previous child is removed, so only the newly loaded ad view remains in the
        // container.
        if (container != null) container.removeAllViews();
        container.addView(adView);
    }
}
