/*
 * Lists rows from a database cursor, reading its videoID and title columns, and routes each tap
 * through VideoClickListener. The constructor builds one AdRequest and starts loading a shared
 * interstitial; both fields are package-visible so the click listener and AdInterstitialCallback
 * can show the ad and reload it with that same request. playVideo starts VideoViewActivity with
 * only the id and title.
 */
package com.galdalin.footballmania.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalin.footballmania.R;
import com.galdalin.footballmania.VideoViewActivity;
import com.galdalin.footballmania.viewholders.VideoViewHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoCursorAdapter extends RecyclerView.Adapter<VideoViewHolder>{
    private Context context;
    private Cursor cursor;
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    public VideoCursorAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adRequest = adRequestBuilder.build();

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.Interstitial_ad_ID));
        interstitialAd.loadAd(adRequest);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.videos_recycler_view_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

        // A position the cursor cannot reach leaves the holder showing whatever it was bound to
        // before.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        String videoID = cursor.getString(cursor.getColumnIndex("videoID"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        holder.itemView.setTag(videoID);
        holder.setThumbnail("http://img.youtube.com/vi/"+videoID+"/hqdefault.jpg");
        holder.setTitle(title);
        holder.itemView.setOnClickListener(new VideoClickListener(this, videoID, title));
    }

    public void swapCursor(Cursor newCursor) {
        // The old cursor is closed here, so callers must not use it after swapping.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        cursor = newCursor;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null cursor whenever the list asks for its size.
        return cursor.getCount();
    }

    final void playVideo(String videoID, String title) {
        Intent videoIntent = new Intent(context, VideoViewActivity.class);
        videoIntent.putExtra("VideoID", videoID);
        videoIntent.putExtra("title", title);
        context.startActivity(videoIntent);
    }
}
