package app.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

// Listener: banner ad listener that puts the loaded ad view into its container.
public class FrameBannerAdListener extends AdListener {
    public final FrameLayout container;
    public final AdView adView;

    public FrameBannerAdListener(FrameLayout container, AdView adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Old children are removed, so the container holds only this ad view after each load.
        if (container != null) container.removeAllViews();
        container.addView(adView);
    }
}
