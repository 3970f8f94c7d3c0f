package com.galdalin.footballmania.adapters;

import com.google.android.gms.ads.c_2;

/**
 * f() reuses the adapter's single ad request, then plays the video saved by the click listener.
 */
class AdInterstitialCallback extends c_2 {
    private final VideoClickListener videoClickListener;
    AdInterstitialCallback(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }
    @Override
    public void f() {
        videoClickListener.adapter.interstitialAd.c(videoClickListener.adapter.adRequest);
        videoClickListener.adapter.playVideo(this.videoClickListener.videoID, this.videoClickListener.title);
    }
}
