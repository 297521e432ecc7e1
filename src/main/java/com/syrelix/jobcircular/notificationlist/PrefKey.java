/*
 * String constants naming a SharedPreferences file and the keys stored in it.
 */
package com.syrelix.jobcircular.notificationlist;

public class PrefKey {
    public static final String APP_PREF_NAME = "prebd_app";
    public static final String PREF_NAME = "name";
    public static final String PREF_EMAIL = "email";
    public static final String PREF_NOTIFICATION = "notification";
}
