/*
 * Closes only the ActivityBack it was built with when the clicked view is tapped, leaving any
 * activities beneath it on the back stack.
 */
package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityBack;

// Listener: finishes only the back activity.
public class BackCloseListener implements View.OnClickListener {
    public final ActivityBack backActivity;

    public BackCloseListener(ActivityBack activity) {
        this.backActivity = activity;
    }

    @Override
    public void onClick(View v) {
        backActivity.finish();
    }
}
