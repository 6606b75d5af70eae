package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;

// Alternate play/pause toggle listener (same behavior as TrimPlayToggleListener).
public class TrimPlayToggleAltListener implements View.OnClickListener {
    public final ActivityTrim trimActivity;

    public TrimPlayToggleAltListener(ActivityTrim activity) {
        this.trimActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same pairing as TrimPlayToggleListener, except setVolume(1.0f) runs before the icon is swapped
        // rather than after.
        if (trimActivity.videoPlayer.isPlaying()) {
            trimActivity.playPauseButton.setImageDrawable(
                    trimActivity.getResources().getDrawable(R.drawable.ic_play, null));
            trimActivity.videoPlayer.setPlaying(false);
        } else {
            trimActivity.videoPlayer.player.setVolume(1.0f);
            trimActivity.playPauseButton.setImageDrawable(
                    trimActivity.getResources().getDrawable(R.drawable.ic_stop, null));
            // With an endTime of 0, seekTo() is never called.
            if (trimActivity.endTime > 0) {
                trimActivity.videoPlayer.seekTo(trimActivity.endTime);
            }
            trimActivity.videoPlayer.setPlaying(true);
        }
    }
}
