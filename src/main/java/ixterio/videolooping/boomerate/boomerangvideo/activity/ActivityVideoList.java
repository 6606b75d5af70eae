/*
 * Lists the device's videos in a single column under an adaptive banner ad. On API 30 and above,
 * onCreate reads MediaStore directly through loadVideoList, which builds MediaFile entries and
 * sets a VideoPicker adapter whose trim callback holds this activity. On older releases it instead
 * queues a request with the shared MediaLoader under this class's simple name, and the loader's
 * handler delivers results to VideoListSelectionCallback. onResume requests an interstitial each
 * time the screen comes back.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import app.listeners.VideoListCloseListener;
import app.listeners.VideoListSelectionCallback;
import app.listeners.VideoListTrimCallback;
import app.listeners.ListBannerAdListener;
import app.listeners.ListInterstitialLoadCallback;

import adapters.VideoPicker;

import models.MediaFile;

import utils.MediaLoader;

public class ActivityVideoList extends AppCompatActivity {
    public RecyclerView videoListView;
    public VideoPicker adapter;

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        FrameLayout adContainerView = findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // The container is emptied after loading starts, and the ad view goes only to
        // ListBannerAdListener together with it.
        mAdView.setAdListener(new ListBannerAdListener(adContainerView, mAdView));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (adContainerView != null) {
            adContainerView.removeAllViews();
        }
        findViewById(R.id.btnBack).setOnClickListener(new VideoListCloseListener(this));
        videoListView = findViewById(R.id.videoListView);
        // One span in a vertical staggered grid lays the items out as a plain single-column list.
        videoListView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        if (Build.VERSION.SDK_INT >= 30) {
            loadVideoList();
        } else {
            // Queue a load request for this screen's group; the first request in a group starts loading
            MediaLoader loader = MediaLoader.instance;
            VideoListSelectionCallback callback = new VideoListSelectionCallback(this);
            // Locking the loader makes the queue lookup, creation, offer and size check one step,
            // so two screens cannot both find the queue at size 1 and both start a load.
            synchronized (loader) {
                String simpleName = getClass().getSimpleName();
                Queue queue = loader.groupQueues.get(simpleName);
                // The weak reference keeps a queued request from holding this activity in memory
                // after it is gone.
                MediaLoader.Request request = new MediaLoader.Request(new WeakReference<>(this), callback);
                if (queue == null) {
                    queue = new LinkedList<>();
                    loader.groupQueues.put(simpleName, queue);
                }
                queue.offer(request);
                Log.d("MediaLoader",
                        "after offer current queue group = " + simpleName + " queue length = " + queue.size());
                // Only the request that finds the group queue empty sends the start message; for
                // example, a second request offered while the first waits sees length 2 and just
                // waits in line.
                if (queue.size() == 1) {
                    Message message = Message.obtain();
                    // The handler is sent code 102 with the group name as its object, naming which
                    // queue to serve.
                    message.what = 102;
                    message.obj = simpleName;
                    loader.handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Runs the query on the calling thread, which is the main thread when called from onCreate.
     */
    private void loadVideoList() {
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        Uri collection;
        // From Android Q the external volume's video collection is named explicitly; older
        // releases use the fixed external content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Video.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
            );
        } else {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        String[] projection = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED
        };

        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        // Null selection and sort order ask for every video row in the provider's default order.
        Cursor cursor = contentResolver.query(collection, projection, null, null, null);

        // A null cursor or a missing column throws inside this block and ends in the empty catch,
        // leaving the list with no adapter.
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int dataPathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);

            while (cursor.moveToNext()) {
                String path = cursor.getString(dataPathColumn);
                int id = cursor.getInt(idColumn);
                String name = cursor.getString(nameColumn);
                // Duration and modification date are read as ints; MediaStore keeps the date as
                // seconds since the epoch.
                int duration = cursor.getInt(durationColumn);
                long size = cursor.getLong(sizeColumn);
                MediaFile file = new MediaFile(
                        id, name, path, size, cursor.getInt(dateColumn), duration
                );
                mediaFiles.add(file);
            }

            // The cursor is closed once every row is copied into mediaFiles, before the adapter is
            // built from that list.
            cursor.close();
            // Each load builds a new adapter and replaces the old one on the list view.
            this.adapter = new VideoPicker(this, mediaFiles, new VideoListTrimCallback(this));
            videoListView.setAdapter(this.adapter);
            adapter.notifyDataSetChanged();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new ListInterstitialLoadCallback(this));
    }

    /**
     * Turns the display width into density-independent pixels for an anchored adaptive banner; for
     * example, 1080 px at density 2.625 gives 411 dp, since the cast drops the fraction.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ActivityVideoList.this, adWidth);
    }
}
