/*
 * Switches the edit screen's VideoView between playing and paused on each click, choosing by the
 * view's current playing state and updating the button icon to match.
 */
package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityEdit;

// Listener: toggles play/pause on the edit screen.
public class EditPlayToggleListener implements View.OnClickListener {
    public final ActivityEdit editActivity;

    public EditPlayToggleListener(ActivityEdit activity) {
        this.editActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The icon shows what the next tap will do: ic_play while paused, ic_stop while playing.
        if (editActivity.videoView.isPlaying()) {
            editActivity.playPauseButton.setImageDrawable(
                    editActivity.getResources().getDrawable(R.drawable.ic_play, null));
            editActivity.videoView.pause();
        } else {
            editActivity.videoView.start();
            editActivity.playPauseButton.setImageDrawable(
                    editActivity.getResources().getDrawable(R.drawable.ic_stop, null));
        }
    }
}
