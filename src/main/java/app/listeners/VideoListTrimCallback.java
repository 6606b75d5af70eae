/*
 * Opens ActivityTrim for the picked video, passing its path under the "path" extra, then shows the
 * list's interstitial if one has loaded.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityVideoList;
import adapters.VideoPicker;

// Helper class: starts the trim activity from the video list activity.
public class VideoListTrimCallback implements VideoPicker.PathCallback {
    public final ActivityVideoList videoListActivity;

    public VideoListTrimCallback(ActivityVideoList activity) {
        this.videoListActivity = activity;
    }

    @Override
    public final void onVideoPicked(String videoPath) {
        videoListActivity.startActivity(
                new Intent(videoListActivity, ActivityTrim.class)
                        .putExtra("path", videoPath));
        // The ad is read at pick time. When no ad has loaded, or one failed to show and was
        // cleared, the field is null and the trim screen opens without an ad.
        InterstitialAd ad = videoListActivity.interstitialAd;
        if (ad != null) {
            ad.show(videoListActivity);
        }
    }
}
