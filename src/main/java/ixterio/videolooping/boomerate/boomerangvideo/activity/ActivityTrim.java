/*
 * Sets up the trim screen: a banner ad, an ExoPlayer preview of the video named by the intent's
 * "path" extra, two seekbars, eight frame thumbnails and the play, cancel and save buttons. The
 * player is built from that path as a single progressive source and started at once. The activity
 * registers itself as the VideoPlayer callback, so onPlayerReady sizes both seekbars and
 * onProgress moves the controller thumb. The click listeners, the range listener, the thumbnail
 * loader and the interstitial callback each receive this activity and work through its public
 * fields. onDestroy releases the player and onResume requests an interstitial.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import app.listeners.TrimPlayToggleListener;
import app.listeners.TrimPlayToggleAltListener;
import app.listeners.TrimCloseListener;
import app.listeners.TrimSaveListener;
import app.listeners.ThumbnailLoader;
import app.listeners.FrameBannerAdListener;
import app.listeners.TrimAdLoadCallback;
import app.listeners.TrimRangeListener;

import utils.VideoPlayer;

public class ActivityTrim extends AppCompatActivity
        implements VideoPlayer.Callback {
    /**
     * Bounds of the chosen trim range; both stay 0 here and are public so the listeners holding
     * this activity can read and set them.
     */
    public long startTime = 0, endTime = 0;
    public ImageView playPauseButton;
    public TextView tvProgress, selectedDuration, tvDuration;
    public CrystalRangeSeekbar rangeSeekBar;
    public CrystalSeekbar seekBarController;
    public String videoPath;
    /**
     * Starts true to match the setPlaying(true) call made in onCreate.
     */
    public boolean isPlaying = true;
    public VideoPlayer videoPlayer;
    public PlayerView playerView;
    /**
     * Eight thumbnail slots, filled in layout order from image_one to image_eight.
     */
    public ImageView[] frameViews;
    public StringBuilder formatBuilder;
    /**
     * The formatter appends into formatBuilder, so text from one format call stays there until the
     * builder's length is reset.
     */
    public Formatter formatter;
    public RelativeLayout saveView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);

        FrameLayout adContainerView = findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.setAdListener(new FrameBannerAdListener(adContainerView, mAdView));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The container is emptied right after the load starts, before any ad can have arrived;
        // the ad view itself is only handed to FrameBannerAdListener together with the container.
        if (adContainerView != null) {
            adContainerView.removeAllViews();
        }

        // The launching intent must carry a "path" extra, since Uri.parse below needs a non-null
        // string.
        videoPath = getIntent().getStringExtra("path");
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        videoPlayer = new VideoPlayer(this);
        playerView = findViewById(R.id.playerView);
        playPauseButton = findViewById(R.id.playPause);
        tvProgress = findViewById(R.id.tvProgress);
        tvDuration = findViewById(R.id.tvDuration);
        selectedDuration = findViewById(R.id.selectedDuration);
        rangeSeekBar = findViewById(R.id.range_seek_bar);
        seekBarController = findViewById(R.id.seekbar_controller);
        saveView = findViewById(R.id.saveView);

        frameViews = new ImageView[8];
        frameViews[0] = findViewById(R.id.image_one);
        frameViews[1] = findViewById(R.id.image_two);
        frameViews[2] = findViewById(R.id.image_three);
        frameViews[3] = findViewById(R.id.image_four);
        frameViews[4] = findViewById(R.id.image_five);
        frameViews[5] = findViewById(R.id.image_six);
        frameViews[6] = findViewById(R.id.image_seven);
        frameViews[7] = findViewById(R.id.image_eight);

        String path = videoPath;
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setPlayer(videoPlayer.player);
        VideoPlayer playerHolder = videoPlayer;
        ExoPlayer exoPlayer = playerHolder.player;
        Uri uri = Uri.parse(path);
        // Falls back to "?" when the package lookup fails, giving a user agent of the form
        // "ExoPlayer/? (Linux;Android <release>) ExoPlayerLib/2.13.3".
        String versionName = "?";
        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        String userAgent = new StringBuilder().append("ExoPlayer").append("/").append(versionName).append(" (Linux;Android ")
                .append(Build.VERSION.RELEASE).append(") ").append("ExoPlayerLib/2.13.3").toString();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // A progressive source reads one media file directly, and the default extractors pick the
        // container format from the file's contents.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));

        // Replace the player's media with the selected video
        List mediaSources = Collections.singletonList(mediaSource);
        exoPlayer.setMediaSources(mediaSources);
        exoPlayer.prepare();
        // VideoPlayer is added as a listener of its own player and is given this activity as its
        // callback below, which is how onPlayerReady and onProgress get called.
        playerHolder.player.addListener(playerHolder);
        VideoPlayer callbackHolder = videoPlayer;
        callbackHolder.callback = this;
        // Playback is switched on while muted, then the volume is set back to full.
        callbackHolder.player.setVolume(0.0F);
        videoPlayer.setPlaying(true);
        videoPlayer.player.setVolume(1.0F);

        playerView.setOnClickListener(new TrimPlayToggleListener(this));
        playPauseButton.setOnClickListener(new TrimPlayToggleAltListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new TrimCloseListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new TrimSaveListener(this));
        try {
            // A one-thread executor keeps thumbnail extraction off the main thread; any exception
            // while starting it is only printed.
            ExecutorService thumbnailExecutor = Executors.newSingleThreadExecutor();
            thumbnailExecutor.execute(new ThumbnailLoader(this));
            // The worker thread ends once the submitted loader has run.
            thumbnailExecutor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the ExoPlayer first, while the holder's field still points to it, then clears the
     * holder and nulls that field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the player and everything it holds
        VideoPlayer playerHolder = videoPlayer;
        playerHolder.player.release();
        playerHolder.clear();
        playerHolder.player = null;
    }

    /**
     * The duration from VideoPlayer sets the same maximum on the range bar and on the controller
     * bar, so a position on one matches the other.
     */
    @Override
    public void onPlayerReady(long duration) {
        // Setting the listener reports the whole range, so TrimRangeListener shows the duration.
        rangeSeekBar.setMaxValue(duration).apply();
        rangeSeekBar.setOnRangeSeekbarChangeListener(new TrimRangeListener(this, duration));
        seekBarController.setMaxValue(duration).apply();
    }

    /**
     * Called with the current playback position; moving the controller's thumb there keeps it in
     * step with playback, and apply commits the change.
     */
    @Override
    public void onProgress(long position) {
        seekBarController.setMinStartValue(position).apply();
    }

    /**
     * A new interstitial is requested on every resume, not just the first; TrimAdLoadCallback
     * receives the result along with this activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new TrimAdLoadCallback(this));
    }

}
