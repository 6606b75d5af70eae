/*
 * Opens ActivityPreviewVideo for the video at the position fixed when this listener was made,
 * passing the adapter's path at that index as the "video_path" extra and starting it through the
 * adapter's context.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.content.Intent;
import android.view.View;

public class PreviewClickListener implements View.OnClickListener {
    public final ActivityCreation.VideoAdapter owner;
    public final int position;

    public PreviewClickListener(ActivityCreation.VideoAdapter videoAdapter, int position) {
        this.owner = videoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this.owner.context, ActivityPreviewVideo.class);
        intent.putExtra("video_path", this.owner.paths.get(this.position));
        this.owner.context.startActivity(intent);
    }
}
