package com.syrelix.jobcircular.bookmark;

/**
 * Hands debug lines on to the platform log.
 */
public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
