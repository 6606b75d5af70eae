package app.listeners;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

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
        // All the work, including metadata reading and image requests, is posted to the UI thread.
        trimActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Uri uri = Uri.parse(ThumbnailLoader.this.trimActivity.videoPath);
                long durationMs = 0;
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(ThumbnailLoader.this.trimActivity, uri);
                    // The parsed value is divided by 1000 below. A missing or unparsable value
                    // throws, and durationMs falls back to 0.
                    durationMs = Long.parseLong(mmr.extractMetadata(9));
                    mmr.release();
                    durationMs /= 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    durationMs = 0;
                }

                try {
                    // Frames are spaced an eighth of durationMs apart. For example, 16 gives an
                    // interval of 2.
                    long interval = durationMs / 8;
                    int i = 1;
                    // interval × i × 1,000,000 is the requested frame time. With an interval of 2,
                    // frame 3 asks for 6,000,000.
                    for (ImageView frame : trimActivity.frameViews) {
                        // Frame time for this thumbnail, in microseconds.
                        com.bumptech.glide.h_2 request = ((com.bumptech.glide.h_2) com.bumptech.glide.b_2.b(trimActivity)
                                .n
                                .c(trimActivity)
                                .l(trimActivity.videoPath)
                                .h(R.drawable.placeholder_no_round))
                                .a((t2.g_2) new t2.g_2()
                                        .k(k2.b0_2.d, interval * i * 1000000));
                        com.bumptech.glide.j_2 transition = new m2.d_2();
                        transition.i = new v2.a_2(300, false);
                        request.z(transition).w(frame);
                        // i stops growing once it reaches durationMs, so short videos repeat the
                        // last frame time. A duration of 0 keeps every frame at time 0.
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
