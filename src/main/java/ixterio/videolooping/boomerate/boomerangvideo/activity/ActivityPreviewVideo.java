/*
 * Plays one saved video from a path passed in the launching intent, using the platform's media
 * controls, while an adaptive banner ad loads into a container. Everything is set up once in
 * onCreate. The back icon only runs the normal back handling, which closes the screen.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import base.BaseActivity;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import app.listeners.EditBannerAdListener;

public class ActivityPreviewVideo extends BaseActivity implements View.OnClickListener {

    public String videoPath;

    public VideoView videoView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_from_my_creation);
        FrameLayout frameLayout = findViewById(R.id.adMobView);
        AdView adView = new AdView(this);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The banner width is given in density-independent pixels: the screen width in pixels
        // divided by the density, truncated by the int cast. For example, 1080 px at density 2.75
        // gives 392.7, so the anchored banner is 392 dp wide.
        float f = (float) displayMetrics.widthPixels;
        float f2 = displayMetrics.density;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (f / f2)));
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdListener(new EditBannerAdListener(frameLayout, adView));
        adView.loadAd(new AdRequest.Builder().build());
        // Clears anything already in the ad container. The new banner is not added here; it is
        // handed to EditBannerAdListener together with the container.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }

        String stringExtra = getIntent().getStringExtra("video_path");
        videoPath = stringExtra;
        videoView = (VideoView) findViewById(R.id.vvMyCreationVideo);
        videoView.setVideoURI(Uri.parse(stringExtra));
        // The controller is anchored to the video view, so its play, pause and seek controls
        // appear over the player and drive it.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
        ImageView imageView = findViewById(R.id.ivBack);
        imageView.setOnClickListener(this);
    }

}
