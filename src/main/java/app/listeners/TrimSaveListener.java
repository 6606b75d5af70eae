/*
 * Exports the selected part of the trim video with FFmpeg and hands the result to ActivityEdit. A
 * click first rejects selections under 5,000 ms, then pauses playback and shows saveView. One
 * second later, on the main thread, it builds a dated output file name and an FFmpeg argument list
 * from ActivityTrim's fields, then runs FFmpeg on a new thread. The outcome is posted back to the
 * UI thread, which hides saveView and either opens the edit screen with the output path or shows
 * an error toast.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.util.Calendar;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityEdit;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;

// Listener: save button — pauses playback, runs FFmpeg export, navigates to ActivityEdit.
public class TrimSaveListener implements View.OnClickListener {
    public final ActivityTrim trimActivity;

    public TrimSaveListener(ActivityTrim activity) {
        this.trimActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // startTime holds the upper bound and endTime the lower, so this difference is the
        // selected length; 3,000 to 7,000 gives 4,000 and is refused.
        if (trimActivity.startTime - trimActivity.endTime < 5000) {
            Toast.makeText(trimActivity, "Required minimum 5 second video", Toast.LENGTH_SHORT).show();
            return;
        }

        trimActivity.playPauseButton.setImageDrawable(
                trimActivity.getResources().getDrawable(R.drawable.ic_play, null));
        trimActivity.videoPlayer.setPlaying(false);
        trimActivity.saveView.setVisibility(View.VISIBLE);

        // This runs on the main looper 1000 ms after the overlay becomes visible, so the export
        // is prepared on the UI thread; FFmpeg itself runs on a worker thread below.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // These values are read when the delayed task runs, not at click time, so any
                // change made during the one-second wait is used.
                final boolean wasPlaying = trimActivity.isPlaying;
                final long endTimeMs = trimActivity.endTime;
                final long startTimeMs = trimActivity.startTime;

                // Output goes to the app's own external Downloads directory.
                File moviesDir = trimActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                String inputPath = trimActivity.videoPath;
                Calendar calendar = Calendar.getInstance();
                StringBuilder fileNameBuilder = new StringBuilder();
                fileNameBuilder.append("Video_");
                fileNameBuilder.append(calendar.get(Calendar.YEAR));
                fileNameBuilder.append("_");
                // Calendar.MONTH is zero-based, so one is added to it. Two saves in the same
                // second produce the same name.
                fileNameBuilder.append(calendar.get(Calendar.MONTH) + 1);
                fileNameBuilder.append("_");
                fileNameBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
                fileNameBuilder.append("_");
                fileNameBuilder.append(calendar.get(Calendar.HOUR_OF_DAY));
                fileNameBuilder.append("_");
                fileNameBuilder.append(calendar.get(Calendar.MINUTE));
                fileNameBuilder.append("_");
                fileNameBuilder.append(calendar.get(Calendar.SECOND));
                fileNameBuilder.append(".");

                Uri uri = Uri.parse(trimActivity.videoPath);
                String extension = "mp4";
                try {
                    // Plain paths take the extension from the file name, and content URIs take it
                    // from the MIME type the resolver reports. If a lookup throws, extension stays
                    // mp4.
                    if (uri.getScheme() == null || !uri.getScheme().equals("content")) {
                        String path = uri.getPath();
                        extension = MimeTypeMap.getFileExtensionFromUrl(
                                Uri.fromFile(new File(path)).toString());
                    } else {
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        extension = singleton.getExtensionFromMimeType(trimActivity.getContentResolver().getType(uri));
                    }
                    if (extension == null || extension.isEmpty()) extension = "mp4";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fileNameBuilder.append(extension);
                String outputFileName = fileNameBuilder.toString();
                String outputPath = new File(moviesDir, outputFileName).getAbsolutePath();

                String[] cmd;
                if (!wasPlaying) {
                    // Times become whole seconds by integer division: endTime 2,500 and startTime
                    // 9,800 give -ss 2 and -t 7. -c copy copies streams without re-encoding, -an
                    // drops audio, and -y overwrites an existing file of the same name.
                    cmd = new String[]{"-y", "-i", inputPath, "-ss", "" + endTimeMs / 1000, "-t", "" + (startTimeMs - endTimeMs) / 1000, "-c", "copy", "-an", outputPath};
                } else if (Build.VERSION.SDK_INT >= 30) {
                    cmd = new String[]{"-y", "-i", inputPath, "-ss", "" + endTimeMs / 1000, "-t", "" + (startTimeMs - endTimeMs) / 1000, "-c", "copy", "-an", outputPath};
                } else {
                    // Only this case, isPlaying true with SDK below 30, keeps the audio track; the
                    // two branches above build identical arguments.
                    cmd = new String[]{"-y", "-i", inputPath, "-ss", "" + endTimeMs / 1000, "-t", "" + (startTimeMs - endTimeMs) / 1000, "-c", "copy", outputPath};
                }

                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                try {
                    // execute blocks this worker thread until FFmpeg finishes; the code treats 0
                    // as success and any other value as failure.
                    int codeResult = FFmpeg.execute(cmd);
                    // The result is shown back on the UI thread.
                    trimActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                    trimActivity.saveView.setVisibility(View.GONE);
                    if (codeResult == 0) {
                        // Resetting endTime clears the lower bound that the play toggles seek to.
                        trimActivity.endTime = 0;
                        Toast.makeText(trimActivity, "Video saved successfully", Toast.LENGTH_SHORT).show();
                        trimActivity.startActivity(new Intent(trimActivity, ActivityEdit.class).putExtra("PATH", outputPath));
                        InterstitialAd ad = trimActivity.interstitialAd;
                        // Shown only when TrimAdLoadCallback has stored a loaded ad.
                        if (ad != null) ad.show(trimActivity);
                    } else {
                        trimActivity.saveView.setVisibility(View.GONE);
                        Toast.makeText(trimActivity, "Something wrong\nPlease try again latter", Toast.LENGTH_SHORT).show();
                    }
                        }
                    });
                } catch (Exception e) {
                    trimActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                    trimActivity.saveView.setVisibility(View.GONE);
                    // Any exception from FFmpeg.execute or from posting the result lands here, and
                    // its toString() becomes the toast text.
                    Toast.makeText(trimActivity, new StringBuilder().append(e.toString()).toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                    }
                }).start();
            }
        }, 1000);
    }
}
