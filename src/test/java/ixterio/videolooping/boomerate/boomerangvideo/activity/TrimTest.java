package ixterio.videolooping.boomerate.boomerangvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.TestApp;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    /** The trim screen opened from the video list's tap, with its player ready. */
    static ActivityTrim openTrim() throws Exception {
        Intent intent = VideoListTest.pickSecondVideo(VideoListTest.twoVideos());
        ActivityTrim trim = TestApp.start(ActivityTrim.class, intent);
        for (int i = 0; i < 200 && trim.startTime == 0; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        assertTrue("whole range reported once ready", trim.startTime > 5500);
        assertEquals(0, trim.endTime);
        return trim;
    }

    /** Drags the range bar's upper thumb from its end to the given fraction of the bar. */
    static void dragUpperThumb(ActivityTrim trim, float fraction) {
        View bar = trim.rangeSeekBar;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
    }

    static void save(ActivityTrim trim) {
        TestApp.click(trim, R.id.btnSave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void saveCutsTheChosenRangeAndOpensEdit() throws Exception {
        ActivityTrim trim = openTrim();
        assertNotNull("thumbnail requested", trim.frameViews[7].getDrawable());
        TestApp.click(trim, R.id.playPause);
        assertFalse(trim.videoPlayer.isPlaying());
        TestApp.click(trim, R.id.playerView);
        assertTrue(trim.videoPlayer.isPlaying());

        dragUpperThumb(trim, 0.6f);
        long range = trim.startTime - trim.endTime;
        assertTrue(range > 2000 && range < 5000);
        assertEquals(View.VISIBLE, trim.selectedDuration.getVisibility());
        assertEquals(String.format("00:%02d", (range + 500) / 1000), trim.selectedDuration.getText().toString());

        save(trim);
        Intent edit = shadowOf(trim).getNextStartedActivity();
        assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
        File saved = new File(edit.getStringExtra("PATH"));
        assertEquals(trim.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
        LocalDate today = LocalDate.now();
        String day = "Video_" + today.getYear() + "_" + today.getMonthValue() + "_" + today.getDayOfMonth() + "_";
        assertTrue(saved.getName(), saved.getName().startsWith(day) && saved.getName().endsWith(".mp4"));
        assertEquals(range / 1000, TestApp.duration(saved), 0.2);

        TestApp.click(trim, R.id.btnCancel);
        assertTrue(trim.isFinishing());
    }

    @Test
    public void shortRangeIsRefusedAndFfmpegFailureToasts() throws Exception {
        ActivityTrim trim = openTrim();
        dragUpperThumb(trim, 0f);
        save(trim);
        assertEquals("Required minimum 5 second video", ShadowToast.getTextOfLatestToast());

        dragUpperThumb(trim, 1f);
        assertTrue(new File(trim.videoPath).delete());
        save(trim);
        assertEquals("Something wrong\nPlease try again latter", ShadowToast.getTextOfLatestToast());
    }
}
