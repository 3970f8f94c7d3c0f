/*
 * Pages VideoData documents from Firestore into video list rows and reports loading progress
 * through a separate no-data panel. onBindViewHolder fills each row and builds its thumbnail
 * address from the video id; a tap starts VideoViewActivity with the id, title, category and the
 * mode flag given to the constructor. onLoadingStateChanged drives toggleNoDataLayout: a spinner
 * with loading text during the first load, the panel hidden once rows arrive, and a no-internet or
 * no-videos message when the load ends empty, chosen by isNetworkStatusAvailable.
 */
package com.galdalin.footballmania.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.galdalin.footballmania.R;
import com.galdalin.footballmania.VideoViewActivity;
import com.galdalin.footballmania.data.VideoData;
import com.galdalin.footballmania.viewholders.VideoViewHolder;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.firebase.ui.firestore.paging.LoadingState;

@Keep
public class AllVideosRecyclerAdapter extends FirestorePagingAdapter<VideoData, VideoViewHolder> {

    private static final String TAG = "VidsRecyclerAdapter";
    private Context context;
    private View noDataLayout;
    private TextView noDataText;
    private ProgressBar progressBar;
    /**
     * Mode flag forwarded unchanged as the "videoboolean" extra when a video is opened.
     */
    private boolean allvideo;
    public AllVideosRecyclerAdapter(FirestorePagingOptions<VideoData> options, View noDataLayout, TextView noDataText, ProgressBar progressBar, Context mContext, boolean videoboolean) {
        super(options);
        this.noDataLayout = noDataLayout;
        this.noDataText = noDataText;
        this.progressBar = progressBar;
        this.context = mContext;
        this.allvideo = videoboolean;
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoViewHolder holder, int position, @NonNull VideoData model) {
        final String videoID = model.getVideoID();
        final String category = model.getCategory();
        holder.setTitle(model.getTitle());
        holder.setDuration(model.getDuration());
        // The address is a fixed template in which only the id segment varies; for id abc it ends
        // in vi/abc/hqdefault.jpg.
        holder.setThumbnail("http://img.youtube.com/vi/"+videoID+"/hqdefault.jpg");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and model are the ones bound to this holder; the title is read from that
                // model when the tap happens.
                startVideoActivity(holder.itemView, videoID, model.getTitle(), category);
            }
        });
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.videos_recycler_view_item,
                        viewGroup, false);
        return new VideoViewHolder(view);
    }

    @Override
    protected void onLoadingStateChanged(@NonNull LoadingState state) {
        // Only LOADING_MORE and ERROR reach the base class; the first load and the finished load
        // are shown solely through the no-data panel.
        switch (state) {
            case LOADING_INITIAL:
                toggleNoDataLayout(true, true);
                break;
            case LOADING_MORE:
                super.onLoadingStateChanged(state);
                break;
            case LOADED:
                // getItemCount counts the rows loaded so far, so 0 here means the query produced
                // nothing.
                if (getItemCount() > 0) {
                    toggleNoDataLayout(false, false);
                    Log.d(TAG, getCurrentList().snapshot().toString());
                } else {
                    toggleNoDataLayout(true, false);
                }
                break;
            case ERROR:
                // A failed load is retried straight away, and the base class still receives the
                // ERROR state afterwards.
                retry();
                super.onLoadingStateChanged(state);
                break;
        }
    }

    private void startVideoActivity(View view,
                                    String videoID, String title, String category) {
        Intent videoIntent = new Intent(view.getContext(), VideoViewActivity.class);
        videoIntent.putExtra("VideoID", videoID);
        videoIntent.putExtra("title", title);
        videoIntent.putExtra("VideoCategory", category);
        videoIntent.putExtra("videoboolean", allvideo);
        // In all-videos mode the category is sent again under "VideoCategory"; "VideoID" keeps
        // the video id.
        if (allvideo){
            videoIntent.putExtra("VideoCategory", category);
        }
        view.getContext().startActivity(videoIntent);

    }

    /**
     * loading takes precedence, so with loading true the visibility argument is ignored. Calls
     * made: (true, true) shows the panel, spinner and loading text; (true, false) shows the panel
     * with the spinner gone and a message picked by connectivity; (false, false) hides the panel.
     */
    private void toggleNoDataLayout(boolean visibility, boolean loading) {
        if (loading) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.loading_text);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            if (visibility) {
                noDataLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (!isNetworkStatusAvailable(context)) {
                    noDataText.setText(R.string.no_internet_connection_text);
                } else {
                    noDataText.setText(R.string.no_fresh_videos_found);
                }
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false when there is no connectivity service or no active network, so an empty result
     * is then reported as no internet.
     */
    private boolean isNetworkStatusAvailable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

}
