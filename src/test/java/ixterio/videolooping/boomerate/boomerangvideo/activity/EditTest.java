/*
 * Robolectric tests of the edit screen, which receives a trimmed video's path as "PATH". openEdit
 * writes a two-second video into the app's Downloads folder and starts ActivityEdit on it. tap and
 * text drive the counter buttons and read their labels. saveBoomerang sets the counters, saves,
 * checks that the saving view is still up after the main looper has idled, then waits for it to go
 * and returns the next started intent. The tests check the saved file's folder, name and length,
 * the counter ranges, play/pause, and the toast when FFmpeg fails.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.TestApp;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /** The edit screen as the trim screen's save opens it, on a two-second video. */
    static ActivityEdit openEdit() throws Exception {
        File video = TestApp.video(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Video_1.mp4", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEdit.class).putExtra("PATH", video.getPath());
        return TestApp.start(ActivityEdit.class, intent);
    }

    /**
     * Each tap is a separate click, so a counter sees every step and stops at its own limit.
     */
    static void tap(ActivityEdit edit, int id, int times) {
        for (int i = 0; i < times; i++) TestApp.click(edit, id);
    }

    static String text(ActivityEdit edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /** Saves with three loops at speed level 2 (factor 0.5); returns the started share screen's intent. */
    static Intent saveBoomerang(ActivityEdit edit) throws InterruptedException {
        tap(edit, R.id.loop_plus, 3);
        assertEquals("3", text(edit, R.id.LoopCounter));
        tap(edit, R.id.speed_plus, 1);
        assertEquals("2", text(edit, R.id.SpeedCounter));
        TestApp.click(edit, R.id.btnSave);
        // Runs the main-thread steps that the click posted; the FFmpeg work is still running, so
        // saveView is expected to stay visible here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("FFmpeg runs off the UI thread", View.VISIBLE, edit.saveView.getVisibility());
        // Blocks until the save hides saveView, which is when the share screen has been started.
        TestApp.idleUntilGone(edit.saveView);
        return shadowOf(edit).getNextStartedActivity();
    }

    @Test
    public void saveWritesLoopedRetimedVideoAndOpensShare() throws Exception {
        Intent share = saveBoomerang(openEdit());
        assertEquals(ActivityShare.class.getName(), share.getComponent().getClassName());
        File saved = new File(ActivityEdit.savedPath);
        assertEquals(saved.getPath(), share.getStringExtra("PATH"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Boomerang Video"), saved.getParentFile());
        // The name must be eight digits, an underscore, six digits and ".mp4".
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.mp4"));
        // Expected length is loops × source seconds × speed factor: 3 × 2 × 0.5 = 3.0 s, within
        // 0.15 s.
        assertEquals(3 * 2 * 0.5, TestApp.duration(saved), 0.15);
    }

    @Test
    public void loopAndSpeedStayInTheirRangesAndFailedSaveToasts() throws Exception {
        ActivityEdit edit = openEdit();
        // Six taps up stop at 4, and six taps down stop at 1, so the loop count stays within 1..4.
        tap(edit, R.id.loop_plus, 6);
        assertEquals("4", text(edit, R.id.LoopCounter));
        tap(edit, R.id.loop_minus, 6);
        assertEquals("1", text(edit, R.id.LoopCounter));
        // The speed level stops at 4 going up and at -4 going down. currentSpeed is 0.25 at +4 and
        // 4 at -4, so a higher level gives a smaller factor.
        tap(edit, R.id.speed_plus, 8);
        assertEquals("4", text(edit, R.id.SpeedCounter));
        assertEquals(0.25f, edit.currentSpeed, 0f);
        tap(edit, R.id.speed_minus, 10);
        assertEquals("-4", text(edit, R.id.SpeedCounter));
        assertEquals(4f, edit.currentSpeed, 0f);

        // The first tap pauses the playing preview and the second resumes it.
        TestApp.click(edit, R.id.iv_playpause);
        assertFalse(edit.videoView.isPlaying());
        TestApp.click(edit, R.id.iv_playpause);
        assertTrue(edit.videoView.isPlaying());

        // Deleting the source makes the FFmpeg run fail, so the save ends in the error toast
        // instead of opening the share screen.
        assertTrue(new File(edit.path).delete());
        TestApp.click(edit, R.id.btnSave);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestApp.idleUntilGone(edit.saveView);
        assertEquals("Something wrong Please try again latter", ShadowToast.getTextOfLatestToast());
    }
}
