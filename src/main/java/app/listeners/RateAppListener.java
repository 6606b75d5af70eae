/*
 * Opens the Play Store web listing for this app's own package in whatever app handles the view
 * intent, and shows a long toast instead when no app can handle it.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityBack;

// Listener: opens the app listing in the Play Store.
public class RateAppListener implements View.OnClickListener {
    public final ActivityBack backActivity;

    public RateAppListener(ActivityBack activity) {
        this.backActivity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://play.google.com/store/apps/details?id=");
        // The package name comes from the running activity, so the link follows the app id at run
        // time.
        sb.append(backActivity.getPackageName());

        Uri uri = Uri.parse(sb.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            backActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(backActivity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
