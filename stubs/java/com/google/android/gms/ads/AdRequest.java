package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad request (an ad service, not rebuilt here): it only carries
 * the test devices that the app names.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * The device id is dropped here; the SDK's builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
