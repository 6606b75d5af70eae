/*
 * Final screen after a video is made. It plays the video whose path ActivityEdit.savedPath holds,
 * registers that file with the media scanner, and offers sharing through a general chooser or
 * directly to one of three fixed app packages. A repeating 10 ms handler callback keeps the
 * read-only seek bar in step with playback; it starts in onCreate and runs until onDestroy removes
 * it. The play/pause button and the home icon are wired to separate listener classes that receive
 * this activity, and a native ad loads through ShareNativeAdListener and ShareAdListener. Back
 * returns to ActivityStart and finishes this screen.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import base.BaseActivity;

import java.io.File;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import app.listeners.PlaybackCompletionListener;
import app.listeners.HomeClickListener;
import app.listeners.PlayPauseClickListener;
import app.listeners.ShareNativeAdListener;
import app.listeners.ShareAdListener;

public class ActivityShare extends BaseActivity implements View.OnClickListener {
    public VideoView videoView;
    public ImageView playPauseButton;
    public RelativeLayout mainLayout;
    public ImageView homeImage;
    public SeekBar seekBar;
    public LinearLayout shareLayout,
            whatsappLayout,
            facebookLayout,
            instagramLayout;

    /**
     * Filled from ActivityEdit.savedPath in onCreate. Every share button and the player read it.
     */
    public String videoPath;

    /**
     * Created along with the activity, so it posts to the thread that built it. The shown code
     * uses it only for updateRunnable.
     */
    public Handler handler = new Handler();

    /**
     * Holds the last URI built by one of the three direct-share buttons. The general share button
     * builds its own URI and leaves this field unchanged.
     */
    public Uri fileUri;

    /**
     * Copies the player's duration and position into the seek bar, then reposts itself through
     * updateRunnable after 10 ms, which gives roughly 100 refreshes a second. The loop starts with
     * the single call in onCreate and stops only when onDestroy removes the pending callback.
     */
    public void updateSeekBar() {
        this.seekBar.setMax(this.videoView.getDuration());
        this.seekBar.setProgress(this.videoView.getCurrentPosition());
        this.handler.postDelayed(this.updateRunnable, 10L);
    }

    public NativeAd nativeAd;

    /**
     * Wraps updateSeekBar so the handler can schedule it. The instance stored in updateRunnable is
     * reused for every post, which lets removeCallbacks find it.
     */
    private class updateRunnable implements Runnable {
        updateRunnable() {
        }

        public void run() {
            updateSeekBar();
        }
    }

    public Runnable updateRunnable = new updateRunnable();

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Goes to the start screen instead of the previous one, with the flag set on the intent,
        // and then closes this screen.
        final Intent intent = new Intent(this, ActivityStart.class);
        intent.setFlags(67108864);
        startActivity(intent);
        finish();
    }

    public void onClick(View view) {
        // The same existence check gates all four buttons. When the file is gone, each button
        // shows the same error toast and sends nothing.
        File file = new File(videoPath);
        switch (view.getId()) {
            case R.id.tvshare:
                if (file.exists()) {
                    // The general share always uses a FileProvider content URI under the provider
                    // authority and lets the user pick the receiving app from a chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Boomerang Video" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "ixterio.videolooping.boomerate.boomerangvideo.provider", new File(videoPath)));
                    startActivity(Intent.createChooser(intent, "Share Video using"));
                    return;
                }
                Toast.makeText(getApplicationContext(), "Something wen't wrong", 1).show();
                return;
            case R.id.tvfb:
                if (file.exists()) {
                    fileUri = FileProvider.getUriForFile(this, "ixterio.videolooping.boomerate.boomerangvideo.provider", new File(videoPath));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Boomerang Video" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // From Android N onward a FileProvider content URI is sent; on older versions
                    // a plain file URI is sent instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    // Setting the package sends the intent to that one app. If the app is not
                    // installed, startActivity throws ActivityNotFoundException, which is caught
                    // here and shown as a toast.
                    try {
                        intent.setPackage("com.facebook.katana");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Facebook doesn't installed", 1).show();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "Something wen't wrong", 1).show();
                return;
            // Same flow as the previous button, aimed at a different app package.
            case R.id.tvwhatsup:
                if (file.exists()) {
                    fileUri = FileProvider.getUriForFile(this, "ixterio.videolooping.boomerate.boomerangvideo.provider", new File(videoPath));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Boomerang Video" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    try {
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", 1).show();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "Something wen't wrong", 1).show();
                return;
            // Same flow again, with a third app package and its own not-installed message.
            case R.id.tvinsta:
                if (file.exists()) {
                    fileUri = FileProvider.getUriForFile(this, "ixterio.videolooping.boomerate.boomerangvideo.provider", new File(videoPath));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "Boomerang Video" + "\nCreated By : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
                    }
                    try {
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Instragram doesn't installed", 1).show();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "Something wen't wrong", 1).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView((int) R.layout.activity_share);

        // Requests a native ad whose video starts muted. ShareNativeAdListener receives the loaded
        // ad and ShareAdListener the ad callbacks; both hold this activity.
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forNativeAd(new ShareNativeAdListener(this));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new ShareAdListener(this))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

        this.videoView = (VideoView) findViewById(R.id.bg_video);
        this.homeImage = (ImageView) findViewById(R.id.home);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.center_lay);
        LinearLayout allButtons = (LinearLayout) findViewById(R.id.play_lay);
        this.playPauseButton = (ImageView) findViewById(R.id.play_pause);
        this.seekBar = (SeekBar) findViewById(R.id.player_seek);
        this.whatsappLayout = (LinearLayout) findViewById(R.id.tvwhatsup);
        this.facebookLayout = (LinearLayout) findViewById(R.id.tvfb);
        this.instagramLayout = (LinearLayout) findViewById(R.id.tvinsta);
        this.shareLayout = (LinearLayout) findViewById(R.id.tvshare);
        // The path comes from a static field on ActivityEdit rather than from the intent, so it
        // reflects whatever that screen last saved.
        this.videoPath = ActivityEdit.savedPath;
        // Asks the media scanner to index the file so it shows up in gallery apps. No completion
        // callback is used.
        MediaScannerConnection.scanFile(this, new String[]{this.videoPath}, new String[]{"video/*"}, null);
        // A separate MediaPlayer is prepared only to read the video's width and height. It is
        // released right afterwards, whether or not reading them failed.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this.videoPath);
            mediaPlayer.prepare();
            // Portrait videos get a taller player area
            if (mediaPlayer.getVideoWidth() < mediaPlayer.getVideoHeight()) {
                // For example, a 720 x 1280 video has a width below its height, so the player area
                // gets height 0 and weight 9.1, and its share of the parent's height comes from
                // the weight. These params assume mainLayout sits in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0);
                layoutParams.weight = 9.1f;
                mainLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        mediaPlayer.release();

        try {
            videoView.setVideoPath(this.videoPath);
            // PlaybackCompletionListener gets this activity so it can react when playback ends.
            videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
            videoView.start();
            updateSeekBar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.homeImage.setOnClickListener(new HomeClickListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        // Disabled so the bar only shows progress and cannot be dragged.
        this.seekBar.setEnabled(false);
        ((LinearLayout) findViewById(R.id.tvwhatsup)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.tvfb)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.tvinsta)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.tvshare)).setOnClickListener(this);
    }

    public void onPause() {
        try {
            // Pauses playback and shows the play icon so the button matches the stopped state. Any
            // failure here is ignored, so super.onPause always runs.
            this.videoView.pause();
            this.playPauseButton.setImageResource(R.drawable.ic_play);
        } catch (Exception e) {}
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the repeating seek bar refresh, which would otherwise outlive this screen.
        this.handler.removeCallbacks(this.updateRunnable);
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        // Restarts playback on return and shows the pause icon. The null check skips this if the
        // view was never found.
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.start();
            this.playPauseButton.setImageResource(R.drawable.ic_pause);
        }
    }
}
