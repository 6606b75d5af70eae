package app.listeners;

import callbacks.SelectionCallback;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityVideoList;

// Helper class: represents the selection callback in the video list activity.
public class VideoListSelectionCallback extends SelectionCallback {
    /**
     * This only carries the activity, which VideoListTrimOpener reaches through its holder field.
     */
    public final ActivityVideoList videoListActivity;

    public VideoListSelectionCallback(ActivityVideoList activity) {
        this.videoListActivity = activity;
    }
}
