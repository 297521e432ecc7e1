package com.syrelix.jobcircular;

import android.content.Context;

/**
 * Made by the web screens with their context.
 */
public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
