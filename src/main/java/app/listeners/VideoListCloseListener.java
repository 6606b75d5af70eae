/*
 * Finishes the video list activity when the attached view is clicked, returning to whatever lies
 * below it on the back stack.
 */
package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityVideoList;

// Listener: closes the video list activity.
public class VideoListCloseListener implements View.OnClickListener {
    public final ActivityVideoList videoListActivity;

    public VideoListCloseListener(ActivityVideoList activity) {
        this.videoListActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        videoListActivity.finish();
    }
}
