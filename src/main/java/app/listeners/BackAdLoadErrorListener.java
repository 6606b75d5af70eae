package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityBack;

// Listener: formats the ad load error for the back activity but does nothing with it.
public class BackAdLoadErrorListener extends AdListener {
    /**
     * The activity argument is not stored, so this listener holds no reference to the screen.
     */
    public BackAdLoadErrorListener(ActivityBack activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        String msg = String.format("domain: %s, code: %d, message: %s",
                error.getDomain(), error.getCode(), error.getMessage());
    }
}
