package com.syrelix.jobcircular.notificationlist;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in the preference file PrefKey.APP_PREF_NAME.
 */
public class AppPreference {
    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PrefKey.APP_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreference getInstance(Context context) {
        return new AppPreference(context);
    }

    /** Notifications are on until they are switched off. */
    public boolean isNotificationOn() {
        return preferences.getBoolean(PrefKey.PREF_NOTIFICATION, true);
    }
}
