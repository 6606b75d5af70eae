package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

/**
 * Holds the ExoPlayer of the trim screen and listens to it: the callback gets the duration once the
 * player is first ready, and the position every 100 ms while it plays.
 */
public class VideoPlayer implements Player.Listener {
    public ExoPlayer player;
    public Callback callback;
    private boolean durationReported;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && callback != null) {
                callback.onProgress(player.getCurrentPosition());
            }
            handler.postDelayed(this, 100);
        }
    };

    public interface Callback {
        void onPlayerReady(long duration);

        void onProgress(long position);
    }

    public VideoPlayer(Context context) {
        this.player = new ExoPlayer.Builder(context).build();
    }

    public void setPlaying(boolean playing) {
        player.setPlayWhenReady(playing);
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /** Stops the progress updates and drops the callback. */
    public void clear() {
        handler.removeCallbacks(progress);
        callback = null;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY && !durationReported && callback != null) {
            durationReported = true;
            callback.onPlayerReady(player.getDuration());
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        handler.removeCallbacks(progress);
        if (isPlaying) {
            handler.post(progress);
        }
    }
}
