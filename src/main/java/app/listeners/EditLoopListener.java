package app.listeners;

import android.media.MediaPlayer;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityEdit;

// Listener: enables looping on the media player when prepared.
public class EditLoopListener implements MediaPlayer.OnPreparedListener {
    public EditLoopListener(ActivityEdit activity) {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // With looping set at prepare time, playback restarts at the end without any further
        // calls.
        player.setLooping(true);
    }
}
