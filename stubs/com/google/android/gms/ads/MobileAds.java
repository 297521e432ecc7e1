package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK start, which is not served here: nothing to start. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
