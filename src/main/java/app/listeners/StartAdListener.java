package app.listeners;

import com.google.android.gms.ads.AdListener;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityStart;

// Listener: ad events of the start screen's native ad loader; none is acted on.
public class StartAdListener extends AdListener {
    public StartAdListener(ActivityStart activity) {
    }
}
