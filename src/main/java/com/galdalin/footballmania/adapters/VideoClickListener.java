/*
 * Click handler for one VideoCursorAdapter row, keeping that row's video id and title so the video
 * can play at once or after an ad.
 */
package com.galdalin.footballmania.adapters;

import android.util.Log;
import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final String videoID;
    final String title;
    final VideoCursorAdapter adapter;
     VideoClickListener(VideoCursorAdapter videoCursorAdapter, String videoID, String title) {
        this.adapter = videoCursorAdapter;
        this.videoID = videoID;
        this.title = title;
    }
    @Override
    public void onClick(View view) {
        // In this branch the video is not started here. It plays only when
        // AdInterstitialCallback.onAdClosed() runs.
        if (adapter.interstitialAd.isLoaded()) {
            adapter.interstitialAd.show();
            // Set on every tap, so when the ad closes it plays the video of the most recent tap.
            adapter.interstitialAd.setAdListener(new AdInterstitialCallback(this));
        } else {
            Log.d("FavoritesR_Adapter", "The interstitial wasn't loaded yet.");
            adapter.playVideo(videoID, title);
        }
    }
}
