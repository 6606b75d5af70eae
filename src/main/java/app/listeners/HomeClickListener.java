package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityShare;

// Listener: home on the share screen goes back to the start screen, as back does.
public class HomeClickListener implements View.OnClickListener {
    public final ActivityShare shareActivity;

    public HomeClickListener(ActivityShare activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onClick(View v) {
        shareActivity.onBackPressed();
    }
}
