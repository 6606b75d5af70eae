package app.listeners;

import com.google.android.gms.ads.VideoController;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityBack;

// Listener: ad video lifecycle callbacks for the back activity; only forwards onVideoEnd.
public class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    /**
     * The activity is ignored. Only onVideoEnd is overridden, and it adds nothing beyond super.
     */
    public VideoEndListener(ActivityBack activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
