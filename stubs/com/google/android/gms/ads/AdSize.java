package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads banner size, which is not served here. */
public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** An anchored banner as wide as asked, in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
