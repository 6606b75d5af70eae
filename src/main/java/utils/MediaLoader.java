/*
 * Runs the media store video query on a worker thread and hands the result back on the main thread
 * to queued requests. Requests wait in groupQueues under a group name. A message to handler starts
 * load for one group, query reads the video rows, and deliver drains that group's queue. Queue
 * access happens under the instance lock.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import callbacks.SelectionCallback;
import models.MediaFile;

/**
 * Loads the device's videos for queued requests. Requests wait in a queue per group; message 102
 * with the group name loads the videos off the main thread and hands them, on the main thread, to
 * every request of that group whose activity is still alive.
 */
public class MediaLoader {
    public static final MediaLoader instance = new MediaLoader();

    public final Map<String, Queue<Request>> groupQueues = new HashMap<>();

    /**
     * The handler is bound to the main looper, so load and deliver run on the main thread and the
     * callbacks may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 102) {
                load((String) message.obj);
            }
        }
    };

    public static class Request {
        public final WeakReference<Activity> activity;
        public final SelectionCallback callback;

        public Request(WeakReference<Activity> activity, SelectionCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }
    }

    private void load(final String group) {
        final Request first;
        synchronized (this) {
            first = groupQueues.get(group).peek();
        }
        // The head request is only peeked, not removed, to borrow a context. If the head is
        // missing or its activity was collected, the group's queue is drained at once with an
        // empty list.
        final Activity activity = first == null ? null : first.activity.get();
        if (activity == null) {
            deliver(group, new ArrayList<MediaFile>());
            return;
        }
        // The worker thread keeps only the application context, so the query does not hold the
        // activity alive.
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaFile> mediaFiles = query(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(group, mediaFiles);
                    }
                });
            }
        }).start();
    }

    private void deliver(String group, ArrayList<MediaFile> mediaFiles) {
        while (true) {
            Request request;
            synchronized (this) {
                // Polling removes each request, so the loop ends once the queue is empty, and
                // requests queued in the meantime get this same list.
                request = groupQueues.get(group).poll();
            }
            if (request == null) {
                return;
            }
            Activity activity = request.activity.get();
            // Requests whose activity is gone, finishing or destroyed are dropped without a
            // callback.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                request.callback.onMediaLoaded(mediaFiles);
            }
            Log.d("MediaLoader", "delivered to group = " + group);
        }
    }

    private static ArrayList<MediaFile> query(Context context) {
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            // Column indexes follow the projection order: 0 id, 1 display name, 2 file path, 3
            // size, 4 modification date, 5 duration. A null cursor yields an empty list, and a
            // RuntimeException stops reading but keeps the rows already read.
            while (cursor != null && cursor.moveToNext()) {
                mediaFiles.add(new MediaFile(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getInt(4), cursor.getInt(5)));
            }
        } catch (RuntimeException e) {
            Log.e("MediaLoader", "media query failed", e);
        }
        return mediaFiles;
    }
}
