package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads error a full-screen ad reports when it cannot be shown. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
