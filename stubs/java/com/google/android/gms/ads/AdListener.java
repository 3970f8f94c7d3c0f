package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad listener: told when a shown interstitial is closed.
 */
public abstract class AdListener {
    /**
     * Only this callback exists here; the SDK's listener also reports loads, failures and
     * openings.
     */
    public void onAdClosed() {
    }
}
