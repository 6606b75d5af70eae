/*
 * Shows a list of MediaFile items as rows of a name and a Glide-loaded thumbnail, and reports the
 * path of a tapped row through PathCallback. RecyclerView takes the row count from getItemCount,
 * inflates rows in onCreateViewHolder and fills them in onBindViewHolder. All three read the
 * caller's list, which the constructor keeps by reference.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import models.MediaFile;

/**
 * Lists videos by name and thumbnail; a tap on a row hands its path to the PathCallback.
 */
public class VideoPicker extends RecyclerView.Adapter<VideoPicker.VideoHolder> {
    public final Context context;
    public final ArrayList<MediaFile> mediaFiles;
    public final PathCallback callback;

    public interface PathCallback {
        void onVideoPicked(String path);
    }

    public VideoPicker(Context context, ArrayList<MediaFile> mediaFiles, PathCallback callback) {
        this.context = context;
        this.mediaFiles = mediaFiles;
        this.callback = callback;
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView thumbnail;

        public VideoHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so that the row's layout params are resolved.
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final MediaFile file = mediaFiles.get(position);
        holder.title.setText(file.name);
        Glide.with(context).load(file.path).into(holder.thumbnail);
        // Each bind replaces the row's listener, so a recycled row reports the path of the item
        // now bound to it, not the path of its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onVideoPicked(file.path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }
}
