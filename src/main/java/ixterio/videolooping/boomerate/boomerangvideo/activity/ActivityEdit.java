/*
 * Preview-and-save screen for one video. It plays the file named by the PATH extra in a VideoView,
 * lets the user pick a repeat count and a speed, and on save renders a new MP4 with FFmpeg. The
 * loop buttons set loop, and the speed buttons set speedLevel and currentSpeed. onClick reads
 * these to build cmd, a worker thread runs it, and the UI thread then reports the outcome. A
 * successful save opens ActivityShare with the output path, then shows the interstitial that
 * onResume requested, if one has arrived. An adaptive banner fills the ad container as on the
 * other screens.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import app.listeners.BottomBannerAdListener;
import app.listeners.EditAdLoadCallback;
import app.listeners.EditLoopListener;
import app.listeners.EditPlayToggleListener;

public class ActivityEdit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the last output path stays readable after this activity is gone.
     */
    public static String savedPath;
    /**
     * Only read in this class; it stays null until assigned elsewhere, and a null ad is simply not
     * shown.
     */
    public InterstitialAd interstitialAd;
    public RelativeLayout saveView;
    /**
     * FFmpeg arguments for the current save, rebuilt on each save click before the worker thread
     * reads them.
     */
    public String[] cmd;
    /**
     * Factor for setpts in the filter. Values below 1 shorten timestamps and speed the result up,
     * and values above 1 slow it down. For example, 0.5 halves each timestamp, so the video plays
     * twice as fast.
     */
    public float currentSpeed = 1.0f;
    public ImageView playPauseButton;
    /**
     * Repeat count, starting at 0. Once pressed, the buttons keep it between 1 and 4, and 0 saves
     * the same as 1.
     */
    public int loop;
    public String path;
    public VideoView videoView;
    /**
     * Speed step from -2 to 4, with 1 as the normal rate; each step maps to a fixed label and
     * currentSpeed.
     */
    public int speedLevel = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        // The container is looked up first and may be null, which the check below tolerates.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adMobView);
        AdView AdView = new AdView(this);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Width in dp is widthPixels divided by density, the unit the adaptive banner size
        // expects.
        AdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        AdView.setAdUnitId("BANNER_AD_UNIT_ID");
        AdView.setAdListener(new BottomBannerAdListener(frameLayout, AdView));
        AdView.loadAd(new AdRequest.Builder().build());
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        this.videoView = (VideoView) findViewById(R.id.videoView);
        // Path of the source video from the starting intent; it is used for the preview and as
        // every FFmpeg input.
        this.path = getIntent().getStringExtra("PATH");
        this.saveView = (RelativeLayout) findViewById(R.id.saveView);
        // Playback starts at once; the prepared listener receives this activity for setup once the
        // file is ready.
        this.videoView.setVideoPath(this.path);
        this.videoView.start();
        this.videoView.setOnPreparedListener(new EditLoopListener(this));
        this.playPauseButton = (ImageView) findViewById(R.id.iv_playpause);
        this.playPauseButton.setOnClickListener(new EditPlayToggleListener(this));
        ((ImageView) findViewById(R.id.btnSave)).setOnClickListener(this);
    }

    /**
     * Raises loop by one while it is 3 or less, so 4 is the highest value; from the initial 0, the
     * first click gives 1.
     */
    public final void Inc_Loop(View view) {
        if (this.loop <= 3) {
            ((ImageView) findViewById(R.id.loop_minus)).setImageResource(R.drawable.minus);
            int i = this.loop + 1;
            this.loop = i;
            ((TextView) findViewById(R.id.LoopCounter)).setText(String.valueOf(i));
        }
    }

    /**
     * Lowers loop by one while it is above 1, so 1 is the lowest value it reaches; at 0 or 1
     * nothing changes.
     */
    public final void Dec_Loop(View view) {
        if (this.loop > 1) {
            ((ImageView) findViewById(R.id.loop_plus)).setImageResource(R.drawable.add);
            int i = this.loop - 1;
            this.loop = i;
            ((TextView) findViewById(R.id.LoopCounter)).setText(String.valueOf(i));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the screen and resumes in onResume.
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new interstitial on every resume; saving shows the ad only when it is
        // non-null.
        InterstitialAd.load(this, "INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new EditAdLoadCallback(this));
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSave) {
            // The saving overlay stays visible until the UI-thread result handler hides it, which
            // happens on every outcome.
            this.saveView.setVisibility(View.VISIBLE);
            // The command is built on the main looper 1000 ms later, giving the overlay a chance
            // to draw first.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Creates the output folder if needed; the same path is then built as a string
                    // in sb to form the final file name.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Boomerang Video");
                    file.mkdirs();
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    sb.append("/Boomerang Video");
                    sb.append("/");
                    // Names have one-second resolution, so two saves within the same second get
                    // the same name, and -y overwrites the first.
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // file2 names the target inside the folder; FFmpeg writes to the string path
                    // built below.
                    File file2 = new File(file, format + ".mp4");
                    file2.renameTo(file2);
                    // Output path is external storage + "/Boomerang Video/" + timestamp + ".mp4",
                    // also kept in the static savedPath.
                    String str = sb.toString() + format + ".mp4";
                    ActivityEdit.savedPath = str;
                    // Each branch feeds the source path loop times as separate inputs and joins
                    // them with concat=n. For loop 2 and speed 0.5, the filter is "[0:v] [1:v]
                    // concat=2,setpts=0.5*PTS[v]", which gives two copies played at double speed.
                    if (ActivityEdit.this.loop == 1) {
                        String str2 = ActivityEdit.this.path;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("[0:v] concat=1,setpts=");
                        sb2.append(ActivityEdit.this.currentSpeed);
                        sb2.append("*PTS[v]");
                        // Only the filter output [v] is mapped, so the saved file carries video
                        // without audio. -y lets FFmpeg replace an existing file, and -vcodec
                        // mpeg4 sets the encoder.
                        ActivityEdit.this.cmd = new String[]{"-y", "-i", str2, "-filter_complex", sb2.toString(), "-map", "[v]", "-qscale:v", "1", "-preset", "ultrafast", "-vcodec", "mpeg4", str};
                    } else if (ActivityEdit.this.loop == 2) {
                        String str3 = ActivityEdit.this.path;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("[0:v] [1:v] concat=2,setpts=");
                        sb3.append(ActivityEdit.this.currentSpeed);
                        sb3.append("*PTS[v]");
                        ActivityEdit.this.cmd = new String[]{"-y", "-i", str3, "-i", str3, "-filter_complex", sb3.toString(), "-map", "[v]", "-qscale:v", "1", "-preset", "ultrafast", "-vcodec", "mpeg4", str};
                    } else if (ActivityEdit.this.loop == 3) {
                        String str4 = ActivityEdit.this.path;
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("[0:v] [1:v] [2:v] concat=3,setpts=");
                        sb4.append(ActivityEdit.this.currentSpeed);
                        sb4.append("*PTS[v]");
                        ActivityEdit.this.cmd = new String[]{"-y", "-i", str4, "-i", str4, "-i", str4, "-filter_complex", sb4.toString(), "-map", "[v]", "-qscale:v", "1", "-preset", "ultrafast", "-vcodec", "mpeg4", str};
                    } else if (ActivityEdit.this.loop == 4) {
                        String str5 = ActivityEdit.this.path;
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("[0:v] [1:v] [2:v] [3:v] concat=4,setpts=");
                        sb5.append(ActivityEdit.this.currentSpeed);
                        sb5.append("*PTS[v]");
                        ActivityEdit.this.cmd = new String[]{"-y", "-i", str5, "-i", str5, "-i", str5, "-i", str5, "-filter_complex", sb5.toString(), "-map", "[v]", "-qscale:v", "1", "-preset", "ultrafast", "-vcodec", "mpeg4", str};
                    } else {
                        if (ActivityEdit.this.loop == 5) {
                            String str6 = ActivityEdit.this.path;
                            StringBuilder sb6 = new StringBuilder();
                            sb6.append("[0:v] [1:v] [2:v] [3:v] concat=4,setpts=");
                            sb6.append(ActivityEdit.this.currentSpeed);
                            sb6.append("*PTS[v]");
                            ActivityEdit.this.cmd = new String[]{"-y", "-i", str6, "-i", str6, "-i", str6, "-i", str6, "-filter_complex", sb6.toString(), "-map", "[v]", "-qscale:v", "1", "-preset", "ultrafast", "-vcodec", "mpeg4", str};
                        } else {
                            // Any other value, including the initial 0, lands here and renders one
                            // copy at the chosen speed, like loop 1.
                            String str7 = ActivityEdit.this.path;
                            StringBuilder sb7 = new StringBuilder();
                            sb7.append("[0:v] concat=1,setpts=");
                            sb7.append(ActivityEdit.this.currentSpeed);
                            sb7.append("*PTS[v]");
                            ActivityEdit.this.cmd = new String[]{"-y", "-i", str7, "-filter_complex", sb7.toString(), "-map", "[v]", "-qscale:v", "1", "-preset", "ultrafast", "-vcodec", "mpeg4", str};
                        }
                    }
                    Objects.requireNonNull(ActivityEdit.this);
                    // FFmpeg runs on a worker thread; its result is shown back on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                    try {
                        // execute blocks until FFmpeg finishes and returns its exit code, which is
                        // 0 on success.
                        int codeResult = FFmpeg.execute(ActivityEdit.this.cmd);
                        // Android allows view changes only on the UI thread, hence this hop from
                        // the worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        ActivityEdit.this.saveView.setVisibility(View.GONE);
                        if (codeResult == 0) {
                            // A toast duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(ActivityEdit.this, "Video saved successfully", 0).show();
                            // The share screen gets the output path under the same PATH key that
                            // this screen reads its input from.
                            ActivityEdit.this.startActivity(new Intent(ActivityEdit.this, ActivityShare.class).putExtra("PATH", str));
                            if (ActivityEdit.this.interstitialAd != null) {
                                ActivityEdit.this.interstitialAd.show(ActivityEdit.this);
                                return;
                            }
                            return;
                        }
                        // A non-zero exit code hides the overlay and shows a generic message.
                        ActivityEdit.this.saveView.setVisibility(View.GONE);
                        Toast.makeText(ActivityEdit.this, "Something wrong Please try again latter", 0).show();
                            }
                        });
                    } catch (Exception e) {
                        // An exception from FFmpeg.execute is shown raw as the toast text.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        ActivityEdit.this.saveView.setVisibility(View.GONE);
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append("");
                        sb8.append(e.toString());
                        Toast.makeText(ActivityEdit.this, sb8.toString(), 0).show();
                            }
                        });
                    }
                        }
                    }).start();
                }
            }, 1000L);
        }
    }

    /**
     * Moves one level up, only from below 4. Only the label and currentSpeed change; the
     * preview keeps its normal rate and the factor applies on save.
     */
    public final void Inc_Speed(View view) {
        // Example: from level 1, a click gives 2, the label "2" and factor 0.5, so the saved clip
        // runs in half the time.
        int i = this.speedLevel;
        if (i < 4) {
            i++;
            this.speedLevel = i;
            switch (i) {
                case -2:
                    this.videoView.pause();
                    this.videoView.start();
                    ((TextView) findViewById(R.id.SpeedCounter)).setText("-4");
                    this.currentSpeed = 4.0f;
                    break;
                case -1:
                    this.videoView.pause();
                    this.videoView.start();
                    ((TextView) findViewById(R.id.SpeedCounter)).setText("-3");
                    this.currentSpeed = 3.0f;
                    return;
                case 0:
                    this.videoView.pause();
                    this.videoView.start();
                    ((TextView) findViewById(R.id.SpeedCounter)).setText("-2");
                    this.currentSpeed = 2.0f;
                    return;
                case 1:
                    this.videoView.pause();
                    this.videoView.start();
                    ((TextView) findViewById(R.id.SpeedCounter)).setText("1");
                    this.currentSpeed = 1.0f;
                    return;
                case 2:
                    this.videoView.pause();
                    this.videoView.start();
                    ((TextView) findViewById(R.id.SpeedCounter)).setText("2");
                    this.currentSpeed = 0.5f;
                    return;
                case 3:
                    this.videoView.pause();
                    this.videoView.start();
                    ((TextView) findViewById(R.id.SpeedCounter)).setText("3");
                    // One third, stored as the nearest float, which StringBuilder prints into the
                    // filter as 0.33333334.
                    this.currentSpeed = 0.33333334f;
                    return;
                case 4:
                    this.videoView.pause();
                    this.videoView.start();
                    ((TextView) findViewById(R.id.SpeedCounter)).setText("4");
                    this.currentSpeed = 0.25f;
                    return;
                // Levels outside -2 to 4 change nothing.
                default:
                    return;
            }
        }
    }

    /**
     * Mirrors Inc_Speed, stepping one level down, only from above -2.
     */
    public final void Dec_Speed(View view) {
        // Example: from level 1, a click gives 0, the label "-2" and factor 2.0, which doubles
        // every timestamp so the saved clip takes twice as long.
        int i = this.speedLevel;
        if (i > -2) {
            this.speedLevel = i - 1;
            int i2 = this.speedLevel;
            // These branches match the Inc_Speed cases one for one, so both buttons agree on the
            // label and factor at each level.
            if (i2 == -2) {
                this.videoView.pause();
                this.videoView.start();
                ((TextView) findViewById(R.id.SpeedCounter)).setText("-4");
                this.currentSpeed = 4.0f;
            } else if (i2 == -1) {
                this.videoView.pause();
                this.videoView.start();
                ((TextView) findViewById(R.id.SpeedCounter)).setText("-3");
                this.currentSpeed = 3.0f;
            } else if (i2 == 0) {
                this.videoView.pause();
                this.videoView.start();
                ((TextView) findViewById(R.id.SpeedCounter)).setText("-2");
                this.currentSpeed = 2.0f;
            } else if (i2 == 1) {
                this.videoView.pause();
                this.videoView.start();
                ((TextView) findViewById(R.id.SpeedCounter)).setText("1");
                this.currentSpeed = 1.0f;
            } else if (i2 == 2) {
                this.videoView.pause();
                this.videoView.start();
                ((TextView) findViewById(R.id.SpeedCounter)).setText("2");
                this.currentSpeed = 0.5f;
            } else if (i2 == 3) {
                this.videoView.pause();
                this.videoView.start();
                ((TextView) findViewById(R.id.SpeedCounter)).setText("3");
                this.currentSpeed = 0.33333334f;
            } else if (i2 == 4) {
                this.videoView.pause();
                this.videoView.start();
                ((TextView) findViewById(R.id.SpeedCounter)).setText("4");
                this.currentSpeed = 0.25f;
            }
        }
    }
}
