package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads load error, which is not served here. */
public class LoadAdError extends AdError {
    /** What every load ends in here: no ad network is reachable. */
    public static final String NO_FILL = "No fill: no ad network is reachable";

    public LoadAdError(String message) {
        super(message);
    }
}
