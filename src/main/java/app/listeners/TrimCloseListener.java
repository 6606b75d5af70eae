/*
 * Finishes only the trim activity on click, returning to whatever lies beneath it without saving
 * or changing playback state.
 */
package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;

// Listener: closes the trim activity.
public class TrimCloseListener implements View.OnClickListener {
    public final ActivityTrim trimActivity;

    public TrimCloseListener(ActivityTrim activity) {
        this.trimActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        trimActivity.finish();
    }
}
