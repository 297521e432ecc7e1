/*
 * Robolectric tests cover SettingActivity, whose switches store topic choices in SharedPreferences
 * and add or remove topics in the set reported by
 * FirebaseMessaging.getInstance().getSubscribedTopics(). The first test checks first-run defaults,
 * saving on click, and that a second instance restores the saved state without subscribing again.
 * The second test keeps the ActivityController, so it can pause and resume after the system
 * notification setting changes. It then checks the permission notice, the buttons and menu items
 * that open system settings screens, and that a switched-off topic stays unsubscribed.
 */
package com.syrelix.jobcircular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Job 14: topic switches are saved and (un)subscribed, and the saved values come back. */
    @Test
    public void topicSwitchesSaveAndSubscribe() {
        // On first run the govtjob switch is expected to be on and three topics subscribed.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchMaterial govt = activity.findViewById(R.id.govtjobSwitch);
        assertTrue(govt.isChecked());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(java.util.Arrays.asList("govtjob", "nuinfo", "alljc")));

        govt.performClick();
        // The govtjob choice is kept in "MyAppPrefs2", read with true as the default, so only a
        // stored false makes the assertion pass.
        assertFalse(activity.getSharedPreferences("MyAppPrefs2", 0).getBoolean("govtjob", true));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("govtjob"));
        ((Switch) activity.findViewById(R.id.careerguideSwitch)).performClick();
        // The career choice is kept in a different file, "userChoice", under "career".
        assertFalse(activity.getSharedPreferences("userChoice", 0).getBoolean("career", true));

        // Not the first run any more: the saved choice stays, and the topic is not subscribed again.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh instance reads the saved false values back into both switches.
        assertFalse(((SwitchMaterial) again.findViewById(R.id.govtjobSwitch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.careerguideSwitch)).isChecked());
        // Since the app is no longer on its first run, the topic turned off earlier must not be
        // subscribed again.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("govtjob"));

        ((SwitchMaterial) again.findViewById(R.id.govtjobSwitch)).performClick();
        // Idling lets main-looper work from the click finish before the topic set is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("govtjob"));
    }

    @Test
    public void permissionPromptFollowsSystemAndSettingsOpen() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        // Notifications are enabled by default here, so the notice starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.nopermissiontxt).getVisibility());

        shadowOf(manager).setNotificationsEnabled(false);
        // The notice only changes after pause().resume(), so the activity is expected to repeat
        // its check when resumed.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nopermissiontxt).getVisibility());
        ((SwitchMaterial) activity.findViewById(R.id.bankjobSwitch)).performClick();
        activity.findViewById(R.id.buttonnpermission).performClick();
        // The permission button is expected to open the app's notification settings screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // A topic switched off stays unsubscribed.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("bankjob"));

        // The notification_behavior item is expected to open the settings screen for the
        // "channel1_id" channel.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.notification_behavior));
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("channel1_id", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }
}
