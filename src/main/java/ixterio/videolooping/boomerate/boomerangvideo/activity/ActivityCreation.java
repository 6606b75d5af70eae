/*
 * Lists saved videos as a two-column grid of thumbnails and names, with an adaptive banner ad on
 * top. onCreate sets up the banner and the back button, then calls loadVideos. loadVideos scans
 * the "Boomerang Video" folder in external storage and keeps paths whose names contain ".mp4". It
 * hands that list to VideoAdapter. The list lives in the static videoVector, which the adapter
 * holds directly, so any code reading that field sees the same list. Item clicks go to listeners
 * built from the adapter and the item position.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixterio.videolooping.boomerate.boomerangvideo.R;

import app.listeners.CreationBackListener;
import app.listeners.FileDateComparator;
import app.listeners.TopBannerAdListener;

public class ActivityCreation extends AppCompatActivity {
    /**
     * Holds every file in the folder after sorting, not only the videos; it stays null until
     * loadVideos finds the directory.
     */
    public File[] arrfile = null;
    public TextView noVideoText;
    public RecyclerView rvVideoList;
    /**
     * Absolute paths of the listed videos, replaced with a new list on each loadVideos call.
     */
    public static ArrayList<String> videoVector;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_creation);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adMobView);
        AdView AdView = new AdView(this);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Banner width in dp is pixel width divided by density, so 1080 px at density 3.0 gives
        // 360 dp.
        AdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        AdView.setAdUnitId("BANNER_AD_UNIT_ID");
        AdView.setAdListener(new TopBannerAdListener(frameLayout, AdView));
        AdView.loadAd(new AdRequest.Builder().build());
        // The container is emptied after the load request; the listener receives both the
        // container and the ad view.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        ((ImageView) findViewById(R.id.btnBaack)).setOnClickListener(new CreationBackListener(this));
        this.noVideoText = (TextView) findViewById(R.id.txtNoVideo);
        this.rvVideoList = (RecyclerView) findViewById(R.id.rv_videolist);
        loadVideos();
    }

    /**
     * The raw values 0 and 8 are View.VISIBLE and View.GONE, passed as plain ints.
     */
    @SuppressLint("WrongConstant")
    public final void loadVideos() {
        videoVector = new ArrayList<>();
        videoVector.clear();
        File file = new File(Environment.getExternalStorageDirectory(), "Boomerang Video");
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, which leaves the list empty so the no-video
            // text is shown.
            File[] listFiles = file.listFiles();
            this.arrfile = listFiles;
            if (listFiles != null) {
                // The order comes from FileDateComparator, which receives this activity.
                Arrays.sort(listFiles, new FileDateComparator(this));
                for (File file2 : this.arrfile) {
                    // This is a substring test, so a name like clip.mp4.tmp is also kept, while an
                    // upper-case .MP4 is not.
                    if (file2.getName().contains(".mp4")) {
                        videoVector.add(file2.getAbsolutePath());
                    }
                }
            }
        }
        videoVector.size();
        // An empty list shows the message and hides the grid; otherwise the reverse.
        if (videoVector.size() <= 0) {
            this.noVideoText.setVisibility(0);
            this.rvVideoList.setVisibility(8);
        } else {
            this.noVideoText.setVisibility(8);
            this.rvVideoList.setVisibility(0);
        }
        // The adapter gets this activity twice, as its context and as the screen it casts to
        // ActivityCreation.
        VideoAdapter videoAdapter = new VideoAdapter(this, videoVector, this);
        this.rvVideoList.setLayoutManager(new GridLayoutManager(this, 2));
        this.rvVideoList.setAdapter(videoAdapter);
    }

    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public Context context;
        public List<String> paths;
        public ActivityCreation activity;

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView overflow;
            public ImageView thumbnail;

            public VideoViewHolder(View view) {
                super(view);
                this.title = (TextView) view.findViewById(R.id.title);
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                this.overflow = (ImageView) view.findViewById(R.id.overflow);
                RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.relimg);
            }
        }

        public VideoAdapter(Context context, ArrayList<String> arrayList, Activity activity) {
            this.context = context;
            this.paths = arrayList;
            // Any activity other than ActivityCreation makes this cast throw ClassCastException.
            this.activity = (ActivityCreation) activity;
        }

        @Override
        public int getItemCount() {
            return this.paths.size();
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder videoViewHolder, final int i) {
            // Paths are read at the holder's adapter position rather than from the i argument.
            final int position = videoViewHolder.getAdapterPosition();
            videoViewHolder.title.setText(new File(this.paths.get(position)).getName());
            // A failure while loading the thumbnail or attaching listeners is only printed. The
            // row keeps its title but may be left without click handlers.
            try {
                Glide.with(this.context).load(this.paths.get(position)).into(videoViewHolder.thumbnail);
                videoViewHolder.thumbnail.setOnClickListener(new PreviewClickListener(this, position));
                videoViewHolder.overflow.setOnClickListener(new VideoItemMenuListener(this, position));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creation_item, viewGroup, false));
        }
    }

}
