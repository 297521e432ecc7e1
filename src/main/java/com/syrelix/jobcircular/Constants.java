/*
 * Holds the notification channel id, name and description used when posting job circular
 * notifications.
 */
package com.syrelix.jobcircular;

public class Constants {
    // Channel ID and Name
    static final String CHANNEL_ID = "job_circular";
    public static final String CHANNEL_NAME = "Job Circular Notification";
    public static final String CHANNEL_DESCRIPTION = "Notification about Job circular, Exam Notice and Job Preparation";

}
