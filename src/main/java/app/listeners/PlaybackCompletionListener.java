package app.listeners;

import android.media.MediaPlayer;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityShare;

// Listener: starts the share screen's video again when it ends, so the screen loops it.
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ActivityShare shareActivity;

    public PlaybackCompletionListener(ActivityShare activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        shareActivity.videoView.start();
    }
}
