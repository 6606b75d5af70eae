package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityBack;

// Listener: finishes this activity and all activities below it with the same affinity.
public class BackExitListener implements View.OnClickListener {
    public final ActivityBack backActivity;

    public BackExitListener(ActivityBack activity) {
        this.backActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // This ends every activity below in the same affinity, not just ActivityBack as
        // BackCloseListener does.
        backActivity.finishAffinity();
    }
}
