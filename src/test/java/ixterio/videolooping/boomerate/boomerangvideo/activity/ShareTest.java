/*
 * Robolectric tests of the share screen, which plays the boomerang saved by the edit screen.
 * buildShare writes a one-second video under "Boomerang Video", stores its path in
 * ActivityEdit.savedPath and in the "PATH" extra, and returns an unstarted controller. openShare
 * runs it through setup. The tests check the player, seek bar, loop-on-completion, chooser and app
 * targets. They also check that the size probe releases its MediaPlayer and that the seek bar
 * refresh on share.handler stops when the screen is destroyed.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.TestApp;

/**
 * Each test shares through FileProvider, whose roots must match the folders of that test.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void forgetLastTestsStorage() {
        // FileProvider keeps each authority's roots in a static cache; each test has new folders.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The share screen as the edit screen's save opens it, not yet started. */
    static ActivityController<ActivityShare> buildShare() throws Exception {
        File saved = TestApp.video(new File(Environment.getExternalStorageDirectory(), "Boomerang Video"), "20260101_120000.mp4", 1);
        // Both the static and the extra carry the same path, so the screen sees one file whichever
        // it reads.
        ActivityEdit.savedPath = saved.getPath();
        return Robolectric.buildActivity(ActivityShare.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityShare.class).putExtra("PATH", saved.getPath()));
    }

    static ActivityShare openShare() throws Exception {
        // setup() runs create, start and resume, so the player and the refresh loop are live on
        // return.
        return buildShare().setup().get();
    }

    @Test
    public void playsLoopsAndSharesThroughChooser() throws Exception {
        ActivityShare share = openShare();
        ShadowVideoView video = shadowOf(share.videoView);
        assertEquals(ActivityEdit.savedPath, video.getVideoPath());
        // The shadow player has no real media; giving it 1000 ms and seeking to 400 ms lets the
        // refresh runnable copy both into the seek bar after 20 ms of idling.
        video.setDuration(1000);
        share.videoView.seekTo(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        SeekBar seek = share.findViewById(R.id.player_seek);
        assertEquals(1000, seek.getMax());
        assertEquals(400, seek.getProgress());

        // Pausing must swap the button to the play icon.
        TestApp.click(share, R.id.play_pause);
        assertFalse(share.videoView.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(share.playPauseButton.getDrawable()).getCreatedFromResId());
        // Firing completion by hand must start playback again, which is what makes the video loop.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue("restarted at its end", share.videoView.isPlaying());

        TestApp.click(share, R.id.tvshare);
        // The share button starts a chooser, and the real send intent is its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("ixterio.videolooping.boomerate.boomerangvideo.provider", uri.getAuthority());

        // The home button leads back to the start screen.
        TestApp.click(share, R.id.home);
        assertEquals(ActivityStart.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sizeProbeAndSeekBarRefreshEndWithTheScreen() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records each MediaPlayer the screen creates, so the test can count them and
        // read their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<ActivityShare> controller = buildShare().setup();
        ActivityShare share = controller.get();
        // Exactly one player is made during setup, and it is already in END, i.e. released after
        // its probe.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // While the screen lives, the seek bar update is posted on share.handler.
        assertTrue(share.handler.hasCallbacks(share.updateRunnable));

        // After pause, stop and destroy, no update may stay queued on the handler.
        controller.pause().stop().destroy();
        assertFalse(share.handler.hasCallbacks(share.updateRunnable));
    }

    @Test
    public void appTargetsNeedTheirAppAndTheFile() throws Exception {
        ActivityShare share = openShare();
        // WhatsApp sharing targets its package directly instead of going through a chooser.
        TestApp.click(share, R.id.tvwhatsup);
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());

        // With unresolvable intents made to fail, the Instagram target must show its not-installed
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestApp.click(share, R.id.tvinsta);
        assertEquals("Instragram doesn't installed", ShadowToast.getTextOfLatestToast());

        // With the video deleted, the Facebook target must fail with its own toast.
        assertTrue(new File(share.videoPath).delete());
        TestApp.click(share, R.id.tvfb);
        assertEquals("Something wen't wrong", ShadowToast.getTextOfLatestToast());
    }
}
