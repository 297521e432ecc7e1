package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads native ad options, which are not served here. */
public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
