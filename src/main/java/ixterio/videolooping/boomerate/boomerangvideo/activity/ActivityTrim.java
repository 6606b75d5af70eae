package ixterio.videolooping.boomerate.boomerangvideo.activity;

import a1.f_2;

import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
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

import d.h_2;

import g5.p_2;

import h5.c0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import q3.c1_2;
import q3.d_2;
import q3.e1_2;
import q3.j1_2;
import q3.l0_2;
import q3.o0_2;
import q3.p0_2;
import q3.p1_2;
import q3.q1_2;
import q3.t1_2;
import q3.u1_2;
import q3.x_2;

import q4.f0_2;
import q4.g_2;
import q4.l;

import r3.r0_2;
import r3.s0_2;
import r3.w;

import app.listeners.TrimPlayToggleListener;
import app.listeners.TrimPlayToggleAltListener;
import app.listeners.TrimCloseListener;
import app.listeners.TrimSaveListener;
import app.listeners.ThumbnailLoader;
import app.listeners.FrameBannerAdListener;
import app.listeners.TrimAdLoadCallback;

import utils.VideoPlayer;

/**
 * Trim screen: plays the video named by the "path" intent extra, fills eight thumbnail frames, and
 * receives VideoPlayer updates as its callback.
 */
public class ActivityTrim extends h_2
        implements VideoPlayer.Callback {
    public long startTime = 0, endTime = 0;
    public ImageView playPauseButton;
    public TextView tvProgress, selectedDuration, tvDuration;
    public CrystalRangeSeekbar rangeSeekBar;
    public CrystalSeekbar seekBarController;
    public String videoPath;
    /**
     * Starts as true because onCreate begins playback straight away.
     */
    public boolean isPlaying = true;
    public VideoPlayer videoPlayer;
    public PlayerView playerView;
    public ImageView[] frameViews;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public RelativeLayout saveView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);

        // The banner view is not added to the container here. FrameBannerAdListener is given both
        // the container and the view.
        FrameLayout adContainerView = findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView.setAdListener(new FrameBannerAdListener(adContainerView, mAdView));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The container is emptied after loadAd is issued, so this clearing never removes the new
        // banner.
        if (adContainerView != null) {
            adContainerView.removeAllViews();
        }

        // Uri.parse below needs a non-null string, so the launching intent must carry the "path"
        // extra.
        videoPath = getIntent().getStringExtra("path");
        formatBuilder = new StringBuilder();
        // formatter appends into formatBuilder, so the two always work as a pair.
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

        // Array order follows the layout ids image_one to image_eight.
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
        playerView.setResizeMode(4);
        playerView.setPlayer(videoPlayer.player);
        VideoPlayer playerHolder = videoPlayer;
        p1_2 exoPlayer = playerHolder.player;
        Uri uri = Uri.parse(path);
        int sdkVersion = c0_2.a;
        // If the package lookup fails, the user agent is still built, with "?" as the version.
        String versionName = "?";
        try {
            String packageName = getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        String userAgent = f_2.c(new StringBuilder().append("ExoPlayer").append("/").append(versionName).append(" (Linux;Android "),
                Build.VERSION.RELEASE, ") ", "ExoPlayerLib/2.13.3");
        p_2 dataSourceFactory = new p_2(this, userAgent);
        w3.f_2 extractorsFactory = new w3.f_2();
        g_2 mediaSource = new g_2(uri, dataSourceFactory, extractorsFactory, null, null);

        // Replace the player's media with the selected video
        exoPlayer.W();
        List mediaSources = Collections.singletonList(mediaSource);
        exoPlayer.W();
        Objects.requireNonNull(exoPlayer.j);
        l0_2 playerImpl = exoPlayer.c;
        playerImpl.G();
        playerImpl.D();
        // The list j is trimmed only when it has entries, so L never gets an empty range.
        playerImpl.s++;
        if (!playerImpl.j.isEmpty()) {
            playerImpl.L(0, playerImpl.j.size());
        }
        ArrayList holders = new ArrayList<>();
        // Sources go in at position index, so the list keeps their order starting from slot 0.
        for (int index = 0; index < mediaSources.size(); index++) {
            q4.p_2 source = (q4.p_2) mediaSources.get(index);
            boolean useLazyPreparation = playerImpl.k;
            c1_2.c_2 holder = new c1_2.c_2(source, useLazyPreparation);
            holders.add(holder);
            List<l0_2.a_2> holderInfos = playerImpl.j;
            Object uid = holder.b;
            l.a_2 timeline = holder.a.n;
            holderInfos.add(index + 0, new l0_2.a_2(uid, timeline));
        }
        f0_2 shuffleOrder = playerImpl.x = playerImpl.x.d(0, holders.size());
        j1_2 playlistTimeline = new j1_2(playerImpl.j, shuffleOrder);
        // A non-empty timeline whose e is not above zero throws here, before any message reaches
        // the internal player.
        if (!playlistTimeline.q() && playlistTimeline.e <= 0) {
            throw new o6.b_2(playlistTimeline, 0, -9223372036854775807L);
        }
        e1_2 playbackInfo = playerImpl.J(playerImpl.y, playlistTimeline,
                playerImpl.H(playlistTimeline, 0, -9223372036854775807L));
        // Derived state: it stays 1 if the current state is 1. Otherwise it is 4 when the timeline
        // is empty or e is at most 0, and 2 in every other case.
        int playbackState = 2;
        int currentState = playbackInfo.d;
        if (currentState != 1) {
            if (playlistTimeline.q() || playlistTimeline.e <= 0) {
                playbackState = 4;
            }
        } else {
            playbackState = currentState;
        }
        e1_2 newPlaybackInfo = playbackInfo.g(playbackState);
        o0_2 internalPlayer = playerImpl.g;
        long startPositionUs = q3.g_2.a(-9223372036854775807L);
        f0_2 currentShuffleOrder = playerImpl.x;
        // Message 17 is posted to the internal player before N applies the new info on this
        // thread.
        internalPlayer.o.k(17, new o0_2.a_2(holders, currentShuffleOrder, 0, startPositionUs, null)).sendToTarget();
        playerImpl.N(newPlaybackInfo, false, 4, 0, 1, false);
        exoPlayer.prepare();
        playerHolder.player.G(playerHolder);
        VideoPlayer callbackHolder = videoPlayer;
        // The callback is set before setPlaying(true), so this activity is registered once
        // playback starts.
        callbackHolder.callback = this;
        callbackHolder.player.U(0.0F);
        videoPlayer.setPlaying(true);
        videoPlayer.player.U(1.0F);

        playerView.setOnClickListener(new TrimPlayToggleListener(this));
        playPauseButton.setOnClickListener(new TrimPlayToggleAltListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new TrimCloseListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new TrimSaveListener(this));
        // Thumbnails load on a separate thread so onCreate does not wait on them. A failure to
        // submit is only printed and the screen still opens.
        try {
            Executors.newSingleThreadExecutor().execute(new ThumbnailLoader(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // super runs first. After this method, videoPlayer.player is null, so no later callback
        // may use it.
        super.onDestroy();
        // Release the player and everything it holds
        VideoPlayer playerHolder = videoPlayer;
        p1_2 exoPlayer = playerHolder.player;
        exoPlayer.W();
        if (c0_2.a < 21) {
            AudioTrack audioTrack = exoPlayer.q;
            if (audioTrack != null) {
                audioTrack.release();
                exoPlayer.q = null;
            }
        }
        exoPlayer.k.a(false);
        q1_2 streamVolumeManager = exoPlayer.m;
        q1_2.c_2 volumeReceiver = streamVolumeManager.e;
        // A failure to unregister is logged and swallowed. The field is cleared either way, so the
        // receiver is never unregistered twice.
        if (volumeReceiver != null) {
            try {
                streamVolumeManager.a.unregisterReceiver(volumeReceiver);
            } catch (RuntimeException e) {
                h5.l.c("StreamVolumeManager", "Error unregistering stream volume receiver", e);
            }
            streamVolumeManager.e = null;
        }
        t1_2 wakeLockManager = exoPlayer.n_2;
        wakeLockManager.d = false;
        wakeLockManager.a();
        u1_2 wifiLockManager = exoPlayer.o;
        wifiLockManager.d = false;
        wifiLockManager.a();
        d_2 audioFocusManager = exoPlayer.l_2;
        audioFocusManager.c = null;
        audioFocusManager.a();
        l0_2 playerImpl = exoPlayer.c;
        Objects.requireNonNull(playerImpl);
        StringBuilder builder = new StringBuilder().append("Release ")
                .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [").append("ExoPlayerLib/2.13.3")
                .append("] [").append(c0_2.e).append("] [");
        HashSet<String> registeredModules = p0_2.a;
        String registeredModulesString;
        // p0_2.b is read under the p0_2 class lock.
        synchronized (p0_2.class) {
            registeredModulesString = p0_2.b;
        }
        Log.i("ExoPlayerImpl", builder.append(registeredModulesString).append("]").toString());
        o0_2 internalPlayer = playerImpl.g;
        boolean released;
        // Waits up to C for the internal player to set G. The deadline is fixed once and the
        // remainder is recomputed after each wake. For example, with C = 500 and a wake 200 later,
        // 300 remain, so spurious wakeups never extend the total wait.
        synchronized (internalPlayer) {
            if (!internalPlayer.G && internalPlayer.p.isAlive()) {
                internalPlayer.o.m(7);
                long remainingMs = internalPlayer.C;
                synchronized (internalPlayer) {
                    long deadlineMs = internalPlayer.x.a() + remainingMs;
                    boolean wasInterrupted = false;
                    while (!internalPlayer.G && remainingMs > 0L) {
                        try {
                            internalPlayer.wait(remainingMs);
                        } catch (InterruptedException e) {
                            wasInterrupted = true;
                        }
                        remainingMs = deadlineMs - internalPlayer.x.a();
                    }
                    // The interrupt is swallowed during the wait and restored afterwards, so the
                    // caller still sees the thread's interrupt status.
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                released = internalPlayer.G;
            } else {
                // If G is already set or the thread is dead, the player counts as released without
                // waiting.
                released = true;
            }
        }
        // Event 11 goes to listeners only when the wait ended without G being set.
        if (!released) {
            h5.k_2 playerListeners = playerImpl.h;
            playerListeners.b(11, x_2.a);
            playerListeners.a();
        }
        playerImpl.h.c();
        ((Handler) playerImpl.e.j).removeCallbacksAndMessages(null);
        r0_2 implCollector = playerImpl.m;
        if (implCollector != null) {
            playerImpl.o.c(implCollector);
        }
        // y is first set to g(1) and then to a(b) of that result. Afterwards p copies r and q is
        // zeroed.
        e1_2 idleInfo = playerImpl.y.g(1);
        playerImpl.y = idleInfo;
        e1_2 resetInfo = idleInfo.a(idleInfo.b);
        playerImpl.y = resetInfo;
        resetInfo.p = resetInfo.r;
        playerImpl.y.q = 0L;
        r0_2 collector = exoPlayer.j;
        s0_2.a_2 eventTime = collector.Q();
        // Event 1036 is recorded in m before the release message is posted.
        collector.m.put(1036, eventTime);
        h5.k_2 collectorListeners = collector.n;
        w releaseEvent = new w(eventTime);
        ((Handler) collectorListeners.b.j).obtainMessage(1, 1036, 0, releaseEvent).sendToTarget();
        exoPlayer.M();
        Surface surface = exoPlayer.r;
        // The surface is released only when s is set. The reference is dropped in both cases.
        if (surface != null) {
            if (exoPlayer.s) {
                surface.release();
            }
            exoPlayer.r = null;
        }
        if (exoPlayer.H) {
            Objects.requireNonNull(null);
            throw null;
        }
        // The holder is cleared and its player nulled last, because every step above still reads
        // through playerHolder.
        exoPlayer.C = Collections.emptyList();
        playerHolder.clear();
        playerHolder.player = null;
    }

    @Override
    public void onResume() {
        // An interstitial is requested on every resume. The result goes to TrimAdLoadCallback.
        super.onResume();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new TrimAdLoadCallback(this));
    }

}
