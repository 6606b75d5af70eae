/*
 * Robolectric tests of the video list. FakeMediaStore stands in for the media store under its real
 * authority and answers any query with one row per file in its static videos array.
 * pickSecondVideo installs it, grants storage, opens the list from the home screen's start button,
 * waits for the adapter, lays out the RecyclerView and clicks row 1, then returns the trim intent.
 * The two tests check that the picked path reaches ActivityTrim's "path" extra, once as is and
 * once with SDK_INT forced to 29.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.TestApp;

/**
 * Each test feeds the list the same two files and expects the second one's path in the trim
 * intent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /** Android's media store: answers video queries with the files that a test made. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static, because the test sets the files and the provider instance created by Robolectric
         * reads them.
         */
        static File[] videos = new File[0];

        /**
         * Selection, arguments and sort order are ignored, so rows always come back in array
         * order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and the loop reads projection.length for
            // every row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < videos.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // The ids are 1-based row numbers, e.g. 1 and 2 for the two test files.
                        case MediaStore.Video.Media._ID: row[c] = i + 1; break;
                        case MediaStore.Video.Media.DISPLAY_NAME: row[c] = videos[i].getName(); break;
                        case MediaStore.Video.Media.DATA: row[c] = videos[i].getPath(); break;
                        case MediaStore.Video.Media.SIZE: row[c] = videos[i].length(); break;
                        // Any other requested column, such as a duration or date, gets 1000.
                        default: row[c] = 1000;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Only query matters to the list; the write operations change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the list from the home screen, waits for its rows, taps the second one. */
    static Intent pickSecondVideo(File... videos) throws Exception {
        // The files must be set before the list's query runs, which happens after the start click.
        FakeMediaStore.videos = videos;
        // Registering under MediaStore.AUTHORITY routes the app's media queries to this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        TestApp.grantStorage();
        ActivityStart home = (ActivityStart) TestApp.launch();
        TestApp.click(home, R.id.iv_start);
        ActivityVideoList list = TestApp.next(home, ActivityVideoList.class);
        // Polls for up to 100 × 50 ms until the list has loaded and created its adapter.
        for (int i = 0; i < 100 && list.adapter == null; i++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        assertNotNull("list filled", list.adapter);
        assertEquals(videos.length, list.adapter.getItemCount());
        // The RecyclerView has no window size in the test; measuring and laying it out to 480 ×
        // 800 creates the row view holders that the click needs.
        list.videoListView.measure(0, 0);
        list.videoListView.layout(0, 0, 480, 800);
        // Row 1 is the second file, so its path must be the one sent on.
        list.videoListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent trim = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityTrim.class.getName(), trim.getComponent().getClassName());
        return trim;
    }

    static File[] twoVideos() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // a.mp4 lasts 1 s and b.mp4 lasts 10 s; the second is long enough for the trim tests'
        // five-second minimum.
        return new File[]{TestApp.video(dir, "a.mp4", 1), TestApp.video(dir, "b.mp4", 10)};
    }

    @Test
    public void mediaStoreListOpensTrimWithPickedPath() throws Exception {
        File[] videos = twoVideos();
        assertEquals(videos[1].getPath(), pickSecondVideo(videos).getStringExtra("path"));
    }

    @Test
    public void mediaLoaderListBelowSdk30OpensTrimWithPickedPath() throws Exception {
        File[] videos = twoVideos();
        // Forcing SDK_INT to 29 makes the list take its branch for releases below 30.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        assertEquals(videos[1].getPath(), pickSecondVideo(videos).getStringExtra("path"));
    }
}
