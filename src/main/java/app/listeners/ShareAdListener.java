package app.listeners;

import com.google.android.gms.ads.AdListener;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityShare;

// Listener: ad events of the share screen's native ad loader; none is acted on.
public class ShareAdListener extends AdListener {
    public ShareAdListener(ActivityShare activity) {
    }
}
