/*
 * Tests the creations screen, opened through the real start screen. It covers listing saved videos
 * newest first, previewing a tapped one, and the overflow menu's delete, rename and share actions.
 * Each test writes real video files with ffmpeg into the folder the screen reads, opens the screen
 * from home and lays out the list so rows exist, then clicks rows and menu items.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.Arrays;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.TestApp;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    static final Uri SCANNED = Uri.parse("content://media/external/video/media/7");

    /** Android's part: the media scanner reports each scanned file back with its media uri. */
    @Implements(MediaScannerConnection.class)
    public static class ReportingScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Replaces MediaScannerConnection.scanFile so that each path is reported back at once
            // with the fixed SCANNED uri, which the share test then expects in the outgoing
            // intent.
            for (String path : paths) callback.onScanCompleted(path, SCANNED);
        }
    }

    File folder = new File(Environment.getExternalStorageDirectory(), "Boomerang Video");

    /** An older and a newer creation, and a file that is no video. */
    File[] makeCreations() throws Exception {
        File older = TestApp.video(folder, "20260101_100000.mp4", 1);
        File newer = TestApp.video(folder, "20260102_100000.mp4", 1);
        // The later name also gets the later modification time, so the newest-first order holds
        // whichever of the two the screen sorts by.
        assertTrue(older.setLastModified(1_000_000_000_000L) && newer.setLastModified(1_100_000_000_000L));
        // notes.txt is created so that the two-row lists expected below show that a non-video file
        // is left out.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        // The files are returned newest first, the order the list is expected to show.
        return new File[]{newer, older};
    }

    static ActivityCreation openCreations() throws Exception {
        TestApp.grantStorage();
        ActivityStart home = (ActivityStart) TestApp.launch();
        TestApp.click(home, R.id.iv_creation);
        ActivityCreation creations = TestApp.next(home, ActivityCreation.class);
        // Measuring and laying out the RecyclerView makes it bind rows; without this,
        // findViewHolderForAdapterPosition returns null.
        creations.rvVideoList.measure(0, 0);
        creations.rvVideoList.layout(0, 0, 480, 800);
        return creations;
    }

    static ActivityCreation.VideoAdapter adapter(ActivityCreation creations) {
        return (ActivityCreation.VideoAdapter) creations.rvVideoList.getAdapter();
    }

    static View row(ActivityCreation creations, int position, int id) {
        return creations.rvVideoList.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens a row's overflow menu and picks an item; returns the dialog it shows, if any. */
    static Dialog pick(ActivityCreation creations, int position, int item) {
        row(creations, position, R.id.overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item's click goes straight to the popup's listener, as a person's tap on it
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // getLatestDialog returns the most recent dialog of the test, so for an action that shows
        // none it can return an earlier dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsNewestFirstAndPreviewsATappedCreation() throws Exception {
        // Opened before any file exists, the screen shows its empty text.
        ActivityCreation empty = openCreations();
        assertEquals(View.VISIBLE, empty.noVideoText.getVisibility());

        File[] files = makeCreations();
        ActivityCreation creations = openCreations();
        assertEquals(View.GONE, creations.noVideoText.getVisibility());
        assertEquals(Arrays.asList(files[0].getPath(), files[1].getPath()), adapter(creations).paths);

        // Row 1 holds the older file; tapping its thumbnail starts the preview screen with the
        // path under video_path.
        row(creations, 1, R.id.thumbnail).performClick();
        Intent intent = shadowOf(creations).getNextStartedActivity();
        assertEquals(files[1].getPath(), intent.getStringExtra("video_path"));
        ActivityPreviewVideo preview = TestApp.start(ActivityPreviewVideo.class, intent);
        assertEquals(files[1].getPath(), shadowOf(preview.videoView).getVideoURIString());
        assertTrue(preview.videoView.isPlaying());
        TestApp.click(preview, R.id.ivBack);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        File[] files = makeCreations();
        ActivityCreation creations = openCreations();
        pick(creations, 0, R.id.cre_delete).findViewById(R.id.txt_ok).performClick();
        assertFalse(files[0].exists());
        assertEquals(Arrays.asList(files[1].getPath()), adapter(creations).paths);
    }

    @Test
    public void renameNeedsANameThenRenamesAndReloads() throws Exception {
        File[] files = makeCreations();
        ActivityCreation creations = openCreations();
        // The file of row 0 is removed from disk after the list was built, so renaming that row
        // must not create lost.mp4.
        assertTrue(files[0].delete());
        Dialog missing = pick(creations, 0, R.id.cre_rename);
        ((EditText) missing.findViewById(R.id.ren_edittext)).setText("lost");
        missing.findViewById(R.id.ren_ok).performClick();
        assertFalse("a file gone from the folder is not renamed", new File(folder, "lost.mp4").exists());

        Dialog dialog = pick(creations, 1, R.id.cre_rename);
        EditText name = dialog.findViewById(R.id.ren_edittext);
        dialog.findViewById(R.id.ren_ok).performClick();
        // An empty name sets an error on the field and leaves the file as it was.
        assertEquals("Please Enter File Name", String.valueOf(name.getError()));
        assertTrue(files[1].exists());

        name.setText("trip");
        dialog.findViewById(R.id.ren_ok).performClick();
        // The entered name gets .mp4 appended and the file stays in the same folder, and the list
        // then holds the new path.
        File renamed = new File(folder, "trip.mp4");
        assertTrue(renamed.exists() && !files[1].exists());
        assertTrue(adapter(creations).paths.contains(renamed.getPath()));
    }

    @Test
    @Config(shadows = ReportingScanner.class)
    public void shareSendsTheScannedVideo() throws Exception {
        makeCreations();
        ActivityCreation creations = openCreations();
        pick(creations, 0, R.id.cre_share);
        // The started activity is the chooser, and its EXTRA_INTENT holds the actual send intent.
        Intent send = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(SCANNED, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
