package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads error, which is not served here: what a failed load or a
 * full-screen ad that cannot be shown reports.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
