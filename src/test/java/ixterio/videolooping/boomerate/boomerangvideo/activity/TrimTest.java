/*
 * Robolectric tests of the trim screen, reached by tapping the ten-second clip in the video list.
 * openTrim waits for the player to report the whole range. dragUpperThumb moves the range bar's
 * upper thumb with synthetic touches. startSave and save click save, then idle the main looper, or
 * also wait for the saving view to go. frameTime reads the frame time Glide was asked to decode
 * into a thumbnail view. The tests check the cut file's folder, name and length, the five-second
 * minimum, the FFmpeg failure toast, and the thumbnail spacing.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.TestApp;

/**
 * startTime carries the range's upper value and endTime its lower, both in ms, so the selected
 * range is startTime - endTime.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    /** The trim screen opened from the video list's tap, with its player ready. */
    static ActivityTrim openTrim() throws Exception {
        Intent intent = VideoListTest.pickSecondVideo(VideoListTest.twoVideos());
        ActivityTrim trim = TestApp.start(ActivityTrim.class, intent);
        // Polls for up to 200 × 50 ms = 10 s until the player is ready and has set startTime.
        for (int i = 0; i < 200 && trim.startTime == 0; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        // For the ten-second clip, a ready player must report more than 5.5 s and a lower bound of
        // 0.
        assertTrue("whole range reported once ready", trim.startTime > 5500);
        assertEquals(0, trim.endTime);
        return trim;
    }

    /** Drags the range bar's upper thumb from its end to the given fraction of the bar. */
    static void dragUpperThumb(ActivityTrim trim, float fraction) {
        View bar = trim.rangeSeekBar;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Pressing at the bar's right edge lands nearer the upper thumb, which starts at the max,
        // so the range bar picks that thumb for the drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
        // The move and the release use the same x, so the thumb ends at that fraction of the bar's
        // width.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
    }

    /** Taps save and lets the posted step run; FFmpeg's result is not back yet. */
    static void startSave(ActivityTrim trim) {
        TestApp.click(trim, R.id.btnSave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void save(ActivityTrim trim) throws InterruptedException {
        startSave(trim);
        TestApp.idleUntilGone(trim.saveView);
    }

    /** The frame time, in microseconds, that Glide was asked for in this view. */
    static Long frameTime(ImageView view) {
        // The target reads the request that Glide stored on the view; this is null until a load
        // has been started there.
        Request request = new DrawableImageViewTarget(view).getRequest();
        if (request == null) return null;
        // The options are read through reflection because the request does not expose them.
        BaseRequestOptions<?> options = ReflectionHelpers.getField(request, "requestOptions");
        return options.getOptions().get(VideoDecoder.TARGET_FRAME);
    }

    @Test
    public void saveCutsTheChosenRangeAndOpensEdit() throws Exception {
        ActivityTrim trim = openTrim();
        // Thumbnails load once the player is ready; the eighth view having a drawable shows that
        // all were requested.
        assertNotNull("thumbnail requested", trim.frameViews[7].getDrawable());
        TestApp.click(trim, R.id.playPause);
        assertFalse(trim.videoPlayer.isPlaying());
        TestApp.click(trim, R.id.playerView);
        assertTrue(trim.videoPlayer.isPlaying());

        // Dragging to 0.7 of the bar cuts a 10 s clip to about 7 s; the thumb radius shifts the
        // value, hence the loose 5–9 s check.
        dragUpperThumb(trim, 0.7f);
        long range = trim.startTime - trim.endTime;
        assertTrue(range > 5000 && range < 9000);
        assertEquals(View.VISIBLE, trim.selectedDuration.getVisibility());
        // The label rounds to the nearest second, e.g. a range of 6800 ms gives (6800 + 500) /
        // 1000 = 7, shown as "00:07".
        assertEquals(String.format("00:%02d", (range + 500) / 1000), trim.selectedDuration.getText().toString());

        startSave(trim);
        assertEquals("FFmpeg runs off the UI thread", View.VISIBLE, trim.saveView.getVisibility());
        TestApp.idleUntilGone(trim.saveView);
        Intent edit = shadowOf(trim).getNextStartedActivity();
        assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
        File saved = new File(edit.getStringExtra("PATH"));
        assertEquals(trim.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
        LocalDate today = LocalDate.now();
        // The name starts with year, month and day joined by underscores without zero padding,
        // after "Video_".
        String day = "Video_" + today.getYear() + "_" + today.getMonthValue() + "_" + today.getDayOfMonth() + "_";
        assertTrue(saved.getName(), saved.getName().startsWith(day) && saved.getName().endsWith(".mp4"));
        // range / 1000 is integer division, so the cut is expected to last the whole seconds, e.g.
        // 6400 ms → 6 s, within 0.2 s.
        assertEquals(range / 1000, TestApp.duration(saved), 0.2);

        TestApp.click(trim, R.id.btnCancel);
        assertTrue(trim.isFinishing());
    }

    @Test
    public void shortRangeIsRefusedAndFfmpegFailureToasts() throws Exception {
        ActivityTrim trim = openTrim();
        // 0.3 of the bar gives about 3 s, below the five-second minimum, so save only toasts and
        // starts nothing.
        dragUpperThumb(trim, 0.3f);
        save(trim);
        assertEquals("Required minimum 5 second video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(trim).getNextStartedActivity());

        // Restores the full range so the length check passes; with the source deleted, only the
        // FFmpeg step can fail.
        dragUpperThumb(trim, 1f);
        assertTrue(new File(trim.videoPath).delete());
        save(trim);
        assertEquals("Something wrong\nPlease try again latter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thumbnailsSpreadOverAShortVideo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File video = TestApp.video(app.getExternalFilesDir(null), "short.mp4", 5);
        // Robolectric's retriever reads no file: it is given the duration that ffprobe measures.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(video.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(TestApp.duration(video) * 1000)));
        ActivityTrim trim = TestApp.start(ActivityTrim.class, new Intent(app, ActivityTrim.class).putExtra("path", video.getPath()));
        // Polls for up to 100 × 50 ms until Glide has a request on the last of the eight thumbnail
        // views.
        for (int i = 0; i < 100 && frameTime(trim.frameViews[7]) == null; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        // The 5 s clip is split into eight equal steps of 5,000,000 µs / 8 = 625,000 µs. Thumbnail
        // k is taken at the end of step k, so the last is at 5,000,000 µs.
        for (int k = 0; k < 8; k++) assertEquals(625_000L * (k + 1), (long) frameTime(trim.frameViews[k]));
    }
}
