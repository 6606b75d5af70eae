package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Shares a creation once the media scanner has scanned it, with the uri that the scan gave.
 */
public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ActivityCreation.VideoAdapter owner;

    public ShareScanListener(ActivityCreation.VideoAdapter videoAdapter) {
        this.owner = videoAdapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        owner.context.startActivity(Intent.createChooser(intent, "Share Video using"));
    }
}
