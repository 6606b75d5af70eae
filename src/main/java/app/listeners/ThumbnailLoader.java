/*
 * Fills the trim activity's frame views with thumbnails taken at evenly spaced points of the
 * video. run() posts all the work to the UI thread. There it reads the duration with
 * MediaMetadataRetriever and splits it into eight intervals. It then starts one Glide request per
 * frame view, each asking the video decoder for a frame at a later time and cross-fading it in.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import ixterio.videolooping.boomerate.boomerangvideo.R;
import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;

// Runnable: loads video frame thumbnails into the trim activity's frame views on the UI thread.
public class ThumbnailLoader implements Runnable {
    public final ActivityTrim trimActivity;

    public ThumbnailLoader(ActivityTrim activity) {
        this.trimActivity = activity;
    }

    @Override
    public final void run() {
        trimActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Uri uri = Uri.parse(ThumbnailLoader.this.trimActivity.videoPath);
                long durationMs = 0;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(ThumbnailLoader.this.trimActivity, uri);
                    // The parsed value is in milliseconds. A missing or unparsable value
                    // throws, and durationMs falls back to 0.
                    durationMs = Long.parseLong(mmr.extractMetadata(9));
                    // release() sits inside the try, so if it throws, the catch below also resets
                    // durationMs to 0, even after a successful parse.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        mmr.release();
                    } catch (Exception releaseError) {
                        releaseError.printStackTrace();
                    }
                    durationMs = 0;
                }

                try {
                    // Integer division: a 20,000 ms video gives 2,500 per step, and anything under
                    // 8 ms gives 0, so every frame then asks for time 0.
                    long interval = durationMs / 8;
                    int i = 1;
                    // interval × i × 1,000 is the requested frame time. With an interval of 2,000,
                    // frame 3 asks for 6,000,000.
                    for (ImageView frame : trimActivity.frameViews) {
                        // Frame time for this thumbnail, in microseconds.
                        RequestBuilder<Drawable> request = Glide.with(trimActivity)
                                .load(trimActivity.videoPath)
                                .placeholder(R.drawable.placeholder_no_round)
                                .apply(new RequestOptions()
                                        .set(VideoDecoder.TARGET_FRAME, interval * i * 1000));
                        DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(300);
                        request.transition(transition).into(frame);
                        // i grows by one per frame only while it is below durationMs; a duration
                        // of 0 keeps i at 1, and a 3 ms duration caps i at 3.
                        if (i < durationMs) {
                            ++i;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
