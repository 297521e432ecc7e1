package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads full-screen callback, which is not served here. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
