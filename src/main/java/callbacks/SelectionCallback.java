package callbacks;

import java.util.ArrayList;

import models.MediaFile;

// Callback: receives, on the main thread, the videos that MediaLoader found for a queued request.
public abstract class SelectionCallback {
    public abstract void onMediaLoaded(ArrayList<MediaFile> mediaFiles);
}
