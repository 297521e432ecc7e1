package com.syrelix.jobcircular.listeners;

/**
 * Handles the web events that are coming from the web view
 */
public interface WebListener {

    /**
     * Handles the On Start events of the web view.
     */
    void onStart();

    /**
     * Handles the Onloaded events of the web view.
     */
    void onLoaded();

    /**
     * Handles the On Progress percentage of the web view.
     * @param progress
     */
    void onProgress(int progress);

    /**
     * Handles the Web title retrieved from the present URL of the web view.
     * @param title
     */
    void onPageTitle(String title);

    /**
     * If network is not available, this callback is returned.
     */
    void onNetworkError();
}
