/*
 * Routes a click to the creation activity's own back handling, so the tap behaves like the system
 * back button for that screen.
 */
package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityCreation;

// Listener: back button on the creation activity.
public class CreationBackListener implements View.OnClickListener {
    public final ActivityCreation creationActivity;

    public CreationBackListener(ActivityCreation activity) {
        this.creationActivity = activity;
    }

    @Override
    public void onClick(View v) {
        creationActivity.onBackPressed();
    }
}
