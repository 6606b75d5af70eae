package app.listeners;

import android.content.Intent;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;
import adapters.VideoPicker;

// Helper class: starts the trim activity from the selected video in the video list.
public class VideoListTrimOpener implements VideoPicker.PathCallback {
    public final VideoListSelectionCallback holder;

    public VideoListTrimOpener(VideoListSelectionCallback callback) {
        this.holder = callback;
    }

    @Override
    public final void onVideoPicked(String videoPath) {
        // The extra key is lowercase "path", unlike the "PATH" key used when ActivityEdit is
        // opened.
        holder.videoListActivity.startActivity(
                new Intent(holder.videoListActivity, ActivityTrim.class)
                        .putExtra("path", videoPath));
    }
}
