package com.galdalin.footballmania.adapters;

import com.google.android.gms.ads.AdListener;

/**
 * onAdClosed() reuses the adapter's single ad request, then plays the video saved by the click listener.
 */
class AdInterstitialCallback extends AdListener {
    private final VideoClickListener videoClickListener;
    AdInterstitialCallback(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }
    @Override
    public void onAdClosed() {
        videoClickListener.adapter.interstitialAd.loadAd(videoClickListener.adapter.adRequest);
        videoClickListener.adapter.playVideo(this.videoClickListener.videoID, this.videoClickListener.title);
    }
}
