package com.syrelix.jobcircular.bookmark;

/**
 * Where a favourite was saved from.
 */
public class Provider {
    public static final String WEBVIEW = "webview";
}
