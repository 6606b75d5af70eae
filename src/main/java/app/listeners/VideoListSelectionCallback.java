package app.listeners;

import java.util.ArrayList;

import adapters.VideoPicker;
import callbacks.SelectionCallback;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityVideoList;
import models.MediaFile;

// Helper class: represents the selection callback in the video list activity.
public class VideoListSelectionCallback extends SelectionCallback {
    /**
     * This only carries the activity, which VideoListTrimOpener reaches through its holder field.
     */
    public final ActivityVideoList videoListActivity;

    public VideoListSelectionCallback(ActivityVideoList activity) {
        this.videoListActivity = activity;
    }

    @Override
    public void onMediaLoaded(ArrayList<MediaFile> mediaFiles) {
        // Rows open the trim screen through VideoListTrimOpener, which reaches the activity here.
        videoListActivity.adapter = new VideoPicker(videoListActivity, mediaFiles, new VideoListTrimOpener(this));
        videoListActivity.videoListView.setAdapter(videoListActivity.adapter);
    }
}
