/*
 * Robolectric tests cover MyFirebaseMessagingService. Each test starts the service with an intent
 * whose extras form the data payload, then checks three outcomes: notifications posted through
 * NotificationManager, rows stored by NotificationDbController, and the count of local
 * "new_notification" broadcasts. listen() registers the counting receiver before each test.
 * receive() snapshots the current notifications, runs the service, idles the main looper, and
 * returns the tap intent of the first notification that was not there before. The payload key
 * names decide the kind of notification and whether it is stored, and the PREF_NOTIFICATION
 * preference can turn everything off.
 */
package com.syrelix.jobcircular.notificationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelix.jobcircular.MainActivity;
import com.syrelix.jobcircular.Opennotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * A one-element array holds the number of broadcasts the receiver has seen.
     */
    private final int[] broadcasts = {0};

    @Before
    public void listen() {
        // The receiver is registered before each test, so a count of 0 or 1 reflects only that
        // test's messages.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("new_notification"));
    }

    /** The messaging host starts the service with the data message as extras; gives the new notification's tap intent. */
    private Intent receive(String... keysAndValues) {
        // The snapshot lets the loop below tell the new notification apart from those posted by
        // earlier calls in the same test.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        Intent intent = new Intent(app, MyFirebaseMessagingService.class);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // create() runs the service's onCreate, then startCommand(0, 1) delivers the intent with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (!before.contains(notification)) {
                return shadowOf(notification.contentIntent).getSavedIntent();
            }
        }
        // null comes back when no new notification was posted, for example when notifications are
        // switched off.
        return null;
    }

    private int stored() {
        return new NotificationDbController(app).getAllNotification().size();
    }

    /** Job 9: a message with a link is stored unread, posted on its channel, and broadcast. */
    @Test
    public void messageIsStoredPostedAndBroadcast() {
        receive("title", "Bank job", "message", "Apply by Friday", "url", "https://blog-one.example/p/bank.html");

        // This is the only notification in the test, so index 0 is the one just posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bank job", shadowOf(notification).getContentTitle().toString());
        assertNotNull(manager.getNotificationChannel("channel1_id"));
        assertEquals("channel1_id", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Opennotification.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://blog-one.example/p/bank.html", tap.getStringExtra("url"));
        // The stored row is expected among the unread ones.
        NotificationModel row = new NotificationDbController(app).getUnreadData().get(0);
        assertEquals("Apply by Friday", row.getMessage());
        assertEquals(1, broadcasts[0]);
    }

    @Test
    public void eachPayloadKindPostsItsTapIntent() {
        // A url of a single space is expected to count as no link. The tap then goes to
        // OpenNotificationActivityNew with the message, and the row is still stored.
        Intent tap = receive("title", "Notice", "message", "No link here", "url", " ");
        assertEquals(OpenNotificationActivityNew.class.getName(), tap.getComponent().getClassName());
        assertEquals("No link here", tap.getStringExtra("message"));
        assertEquals(1, stored());

        // The file kind, with image and PDF links, is stored as well, bringing the count to 2.
        tap = receive("titlefile", "Exam", "messagefile", "Seat plan", "imageurl", "https://i.example/a.png", "pdfurl", "https://i.example/a.pdf");
        assertEquals(OpenNotificationActivityNew.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://i.example/a.pdf", tap.getStringExtra("pdfurl"));
        assertEquals(2, stored());

        // Keys ending in "NoDb" post notifications without storing rows.
        tap = receive("titlefileNoDb", "Result", "messagefileNoDb", "Out now", "imageurlNoDb", "https://i.example/r.png");
        assertEquals("https://i.example/r.png", tap.getStringExtra("imageurlNoDb"));
        // Without a url, the NoDb kind's tap opens MainActivity; with "urlNoDb" it carries that
        // link under "url".
        tap = receive("titleNoDb", "Hello", "messageNoDb", "Open the app");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        tap = receive("titleNoDb", "Hello", "messageNoDb", "Read it", "urlNoDb", "https://blog-one.example/p/n.html");
        assertEquals("https://blog-one.example/p/n.html", tap.getStringExtra("url"));
        // The browser kind's tap is an ACTION_VIEW intent whose data is the given URL.
        tap = receive("browsertitle", "Site", "browsermessage", "Visit", "browserurl", "https://site.example/");
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://site.example/", tap.getDataString());

        // only the two "with db" kinds are stored
        assertEquals(2, stored());
        // Each of the six receive calls posted exactly one notification.
        assertEquals(6, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void nothingHappensWhenNotificationsAreOff() {
        // With PREF_NOTIFICATION saved as false, the message leaves no notification, no row and no
        // broadcast.
        app.getSharedPreferences(PrefKey.APP_PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(PrefKey.PREF_NOTIFICATION, false).commit();
        receive("title", "Bank job", "message", "Apply by Friday");

        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(0, stored());
        assertEquals(0, broadcasts[0]);
    }
}
