/*
 * Screen with a native ad and three labels, each wired to a listener that receives this activity.
 * onCreate fires the ad request, and its results go to NativeAdListener and
 * BackAdLoadErrorListener.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import androidx.appcompat.app.AppCompatActivity;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import app.listeners.BackAdLoadErrorListener;
import app.listeners.BackCloseListener;
import app.listeners.BackExitListener;
import app.listeners.NativeAdListener;
import app.listeners.RateAppListener;

public class ActivityBack extends AppCompatActivity {
    /**
     * Public and not assigned in this class.
     */
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_back);
        AdLoader.Builder builder = new AdLoader.Builder(this, "NATIVE_AD_UNIT_ID");
        builder.forNativeAd(new NativeAdListener(this));
        // Video inside the native ad starts muted.
        VideoOptions build = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(build).build());
        // build() creates the loader and loadAd sends the request at once. Loading is
        // asynchronous, so the click listeners below are set before any result arrives.
        builder.withAdListener(new BackAdLoadErrorListener(this)).build().loadAd(new AdRequest.Builder().build());
        ((TextView) findViewById(R.id.tv_yes)).setOnClickListener(new BackExitListener(this));
        ((TextView) findViewById(R.id.tv_cancel)).setOnClickListener(new BackCloseListener(this));
        ((TextView) findViewById(R.id.tv_rateus)).setOnClickListener(new RateAppListener(this));
    }
}
