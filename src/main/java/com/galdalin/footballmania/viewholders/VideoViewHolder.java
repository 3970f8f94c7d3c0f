/*
 * Finds the three child views once, when the holder is built, and keeps them so that each bind
 * only sets text or starts an image load. The item view must contain video_thumbnail, video_title
 * and video_duration. An adapter calls the three setters for each row it binds.
 */
package com.galdalin.footballmania.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdalin.footballmania.R;

/**
 * One tile of a video grid: thumbnail, title and duration.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    private ImageView thumbnail;
    private TextView title;
    private TextView duration;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.video_thumbnail);
        title = itemView.findViewById(R.id.video_title);
        duration = itemView.findViewById(R.id.video_duration);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDuration(String text) {
        duration.setText(text);
    }

    /**
     * Glide loads the image off the main thread and cancels an earlier load into the same
     * ImageView, so a recycled row does not end up with the previous row's picture.
     */
    public void setThumbnail(String url) {
        Glide.with(itemView.getContext()).load(url).into(thumbnail);
    }
}
