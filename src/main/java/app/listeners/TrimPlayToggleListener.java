package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;

// Listener: plays or pauses the video when the play button is tapped.
public class TrimPlayToggleListener implements View.OnClickListener {
    public final ActivityTrim trimActivity;

    public TrimPlayToggleListener(ActivityTrim activity) {
        this.trimActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The icon and the setPlaying() argument change together: ic_play goes with
        // setPlaying(false), and ic_stop goes with setPlaying(true).
        if (trimActivity.videoPlayer.isPlaying()) {
            trimActivity.playPauseButton.setImageDrawable(
                    trimActivity.getResources().getDrawable(R.drawable.ic_play, null));
            trimActivity.videoPlayer.setPlaying(false);
        } else {
            trimActivity.playPauseButton.setImageDrawable(
                    trimActivity.getResources().getDrawable(R.drawable.ic_stop, null));
            trimActivity.videoPlayer.player.setVolume(1.0f);
            // An endTime of 0 skips seekTo(), so playback is not repositioned when no lower trim bound
            // has been set.
            if (trimActivity.endTime > 0) {
                trimActivity.videoPlayer.seekTo(trimActivity.endTime);
            }
            trimActivity.videoPlayer.setPlaying(true);
        }
    }
}
