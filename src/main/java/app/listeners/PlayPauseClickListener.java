/*
 * Toggles the share screen's VideoView on each tap, using isPlaying to choose, and sets the button
 * icon to the action that the next tap will take.
 */
package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityShare;

// Listener: pauses or starts the share screen's video; the icon shows ic_play while paused.
public class PlayPauseClickListener implements View.OnClickListener {
    public final ActivityShare shareActivity;

    public PlayPauseClickListener(ActivityShare activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (shareActivity.videoView.isPlaying()) {
            shareActivity.videoView.pause();
            // While the video is paused the icon offers play, and after start it offers pause, so
            // the icon stays in step with the player.
            shareActivity.playPauseButton.setImageResource(R.drawable.ic_play);
        } else {
            shareActivity.videoView.start();
            shareActivity.playPauseButton.setImageResource(R.drawable.ic_pause);
        }
    }
}
