package com.google.android.ump;

/** Stand-in for the consent request of Google's User Messaging Platform, which is not served here. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
