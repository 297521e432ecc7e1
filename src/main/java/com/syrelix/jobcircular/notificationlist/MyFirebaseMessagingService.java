/*
 * Receives Firebase data messages and, when the user's notification preference is on, turns each
 * recognised group of data keys into a system notification. onMessageReceived checks five key
 * groups one after another and independently, so one message can post several notifications. Two
 * of the five paths also store title, message and url through NotificationDbController. Every path
 * builds an Intent for the screen to open, wraps it in a one-shot immutable PendingIntent keyed by
 * a fresh UUID's hash, and hands it to setupNotificationAndChannel, which creates the channel and
 * posts. After the checks a local "new_notification" broadcast lets open screens reload.
 */
package com.syrelix.jobcircular.notificationlist;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrelix.jobcircular.MainActivity;
import com.syrelix.jobcircular.Opennotification;
import com.syrelix.jobcircular.R;
import com.syrelix.jobcircular.bookmark.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.UUID;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static int notificationId;

    public static final String NOTIFICATION_CHANNEL_ID = "channel_id";
    /**
     * Shown to the user as the name of the channel created in setupNotificationAndChannel.
     */
    public static final String CHANNEL_NAME = "Notification Channel";
    /**
     * Importance given to that channel on Android O and later; high importance lets notifications
     * make a sound and peek onto the screen.
     */
    int importance = NotificationManager.IMPORTANCE_HIGH;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data payloads are handled; an empty data map posts nothing and sends no broadcast.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            // The in-app switch gates everything below, including the final broadcast, so with it
            // off a message leaves no trace.
            boolean isEnable = AppPreference.getInstance(this).isNotificationOn();
            if (isEnable) {
                // Extract values from data map
                String title = data.get("title");
                // Absent keys come back as null; each group below is tested on one key only, so a
                // missing title or url still passes through as null.
                String message = data.get("message");
                String url = data.get("url");


                // for unnest title, message, url with db
                if (message != null && !message.isEmpty()) {
                    sendNotification(title, message, url);
                }

                String titleFile = data.get("titlefile");
                String messageFile = data.get("messagefile");
                String extraMessage = data.get("extraMessage");
                String imageurl = data.get("imageurl");
                String pdfurl = data.get("pdfurl");

                // for nest title, message, extramessage, image, pdf link, url with db
                if (messageFile != null && !messageFile.isEmpty()) {
                    // The plain "url" key is shared with the first group, so a message carrying
                    // both message and messagefile gives both notifications the same url.
                    sendNotificationAds(titleFile, messageFile, extraMessage, imageurl, pdfurl, url);
                }

                String titleFileNoDb = data.get("titlefileNoDb");
                String messageFileNoDb = data.get("messagefileNoDb");
                String extraMessageNoDb = data.get("extraMessageNoDb");
                String imageurlNoDb = data.get("imageurlNoDb");
                String pdfurlNoDb = data.get("pdfurlNoDb");

                // for nest title, message, extramessage, image, pdf link, url without db
                if (messageFileNoDb != null && !messageFileNoDb.isEmpty()) {
                    // The NoDb groups write nothing through NotificationDbController; they exist
                    // only as the posted notification.
                    sendNotificationImageNoDb(titleFileNoDb, messageFileNoDb, extraMessageNoDb, imageurlNoDb, pdfurlNoDb, url);
                }

                String titleNoDb = data.get("titleNoDb");
                String messageNoDb = data.get("messageNoDb");
                String urlNoDb = data.get("urlNoDb");

                // for unnest title, message, url without db
                if (messageNoDb != null && !messageNoDb.isEmpty()) {
                    sendNotificationNoDb(titleNoDb, messageNoDb, urlNoDb);
                }

                String browserTitle = data.get("browsertitle");
                String browserMessage = data.get("browsermessage");
                String browserUrl = data.get("browserurl");

                // for open in browser (title, message, url)
                if (browserUrl != null && !browserUrl.isEmpty()) {
                    // Unlike the other groups, this one is triggered by its url key rather than by
                    // a message key.
                    openUrlInBrowser(browserTitle, browserMessage, browserUrl);
                }

                // Broadcast that new notifications are available
                broadcastNewNotification();
            }

        }
    }

    // scenario one
    private void sendNotification(String title, String messageBody, String url) {
        // Saving comes before posting, so the record exists even when no NotificationManager is
        // available and nothing is shown.
        NotificationDbController db = new NotificationDbController(this);
        db.insertData(title, messageBody, url);
        // get intent

        Intent notificationIntent;
        // A url made only of spaces counts as absent: for example "  " trims to length 0, so
        // OpenNotificationActivityNew opens with the message instead of Opennotification.
        if (url != null && url.trim().length() != 0) {
            notificationIntent = new Intent(this, Opennotification.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("url", url);
            notificationIntent.putExtra("from_push", false);
        } else {
            notificationIntent = new Intent(this, OpenNotificationActivityNew.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("message", messageBody);
            notificationIntent.putExtra("url", url);
            notificationIntent.putExtra("from_push", false);
        }

        // generate unique id for notification
        String uniqueId = generateUniqueId();  // Generate a new unique ID
        // generate pending intent
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP finishes
        // activities above an existing instance of the target and brings it to the top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The UUID hash is the request code, so each notification gets its own PendingIntent; with
        // a shared code the system would reuse an earlier PendingIntent for the same component and
        // these extras would be lost. ONE_SHOT lets it fire once; IMMUTABLE keeps its intent from
        // being changed by the receiver.
        PendingIntent pending = PendingIntent.getActivity(this, uniqueId.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The same UUID string is passed on so that the notification id matches the request code.
        setupNotificationAndChannel(title, messageBody, pending, uniqueId);
    }

    // scenario two
    private void sendNotificationAds(String title, String messageBody, String extraMessage, String imageurl, String pdfurl, String url) {
        NotificationDbController db = new NotificationDbController(this);
        // Only title, message and url are stored; extraMessage and the image and pdf links live
        // only in this notification's intent.
        db.insertData(title, messageBody, url);
        // get intent
        Intent notificationIntent = new Intent(this, OpenNotificationActivityNew.class);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", messageBody);
        notificationIntent.putExtra("extraMessage", extraMessage);
        notificationIntent.putExtra("imageurl", imageurl);
        notificationIntent.putExtra("pdfurl", pdfurl);
        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("from_push", false);

        // generate unique id for notification
        String uniqueId = generateUniqueId();  // Generate a new unique ID

        // generate pending intent
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(this, uniqueId.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        setupNotificationAndChannel(title, messageBody, pending, uniqueId);
    }

    // scenario three
    private void sendNotificationImageNoDb(String titleFileNoDb, String messageFileNoDb, String extraMessageNoDb, String imageurlNoDb, String pdfurlNoDb, String url) {
        Intent notificationIntent = new Intent(this, OpenNotificationActivityNew.class);
        notificationIntent.putExtra("title", titleFileNoDb);
        notificationIntent.putExtra("message", messageFileNoDb);
        // These extras use the NoDb-suffixed names, unlike scenario two, so the receiving screen
        // must read them under these keys.
        notificationIntent.putExtra("extraMessageNoDb", extraMessageNoDb);
        notificationIntent.putExtra("imageurlNoDb", imageurlNoDb);
        notificationIntent.putExtra("pdfurlNoDb", pdfurlNoDb);
        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("from_push", false);

        // Generate a unique ID for each notification
        String uniqueId = generateUniqueId();  // Generate a new unique ID

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(this, uniqueId.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        setupNotificationAndChannel(titleFileNoDb, messageFileNoDb, pending, uniqueId);
    }

    // scenario four
    private void sendNotificationNoDb(String titleNoDb, String messageNoDb, String urlNoDb) {
        Intent notificationIntent;
        // With no url, or a blank one, MainActivity opens with no extras; title and message then
        // appear only in the notification itself.
        if (urlNoDb == null || urlNoDb.trim().isEmpty()) {
            notificationIntent = new Intent(this, MainActivity.class);
        } else {
            notificationIntent = new Intent(this, Opennotification.class);
            notificationIntent.putExtra("url", urlNoDb);
        }

        // Generate a unique ID for each notification
        String uniqueId = generateUniqueId();  // Generate a new unique ID

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(this, uniqueId.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        setupNotificationAndChannel(titleNoDb, messageNoDb, pending, uniqueId);
    }

    // scenario five
    private void openUrlInBrowser(String browserTitle, String browserMessage, String url) {
        // Create an intent to open the URL provided
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PendingIntent pending;

        // Generate a unique ID for each notification
        String uniqueId = generateUniqueId();  // Generate a new unique ID

        // No task flags are set; the ACTION_VIEW intent goes to whichever installed app handles
        // the url, typically a browser.
        pending = PendingIntent.getActivity(this, uniqueId.hashCode(), browserIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        setupNotificationAndChannel(browserTitle, browserMessage, pending, uniqueId);
    }

    /**
     * Posts under channel "channel1_id" with the UUID's hash as notification id, so new
     * notifications stack beside earlier ones instead of replacing them, unless two hashes happen
     * to collide.
     */
    private void setupNotificationAndChannel(String title, String message, PendingIntent pending, String uniqueId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the system service nothing is posted, but any database write the caller already
        // made stays.
        if (notificationManager == null) return;

        // Posts to "channel1_id", not NOTIFICATION_CHANNEL_ID; SettingActivity opens this channel's
        // settings. From Android O a notification is shown only on a channel that exists.
        String channelId = "channel1_id";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset its importance or the user's
            // changes, so calling this for every notification is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, CHANNEL_NAME, importance));
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Below Android O the compat builder ignores the channel id.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)    //a resource for your custom small icon
                .setContentTitle(title) //the "title" value you sent in your notification
                .setContentText(message) //ditto
                .setAutoCancel(true)  //dismisses the notification on click
                .setSound(defaultSoundUri) //sound to play
                .setContentIntent(pending);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // The Icon overload is used on O and later; older versions get a Bitmap decoded from the
        // same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Icon rawIcon = Icon.createWithResource(this, R.drawable.ic_notification_icon_new);
            notificationBuilder.setLargeIcon(rawIcon);
        } else {
            Bitmap bmIcon;
            bmIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_icon_new);
            notificationBuilder.setLargeIcon(bmIcon);
        }

        // BigTextStyle lets a long message expand past the single collapsed line, repeating the
        // title as the expanded header.
        bigText.setBigContentTitle(title);
        bigText.bigText(message);
        notificationBuilder.setStyle(bigText);

        notificationManager.notify(uniqueId.hashCode() /* ID of notification */, notificationBuilder.build());
    }

    /**
     * A random UUID string of 36 characters; its String.hashCode gives the int used both as
     * request code and as notification id.
     */
    private String generateUniqueId() {
        return UUID.randomUUID().toString();  // Use UUID for a unique ID
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for action
     * "new_notification" get it; it carries no extras.
     */
    private void broadcastNewNotification() {
        Intent intent = new Intent("new_notification");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String token) {
        // Only a fixed message goes to Log.d; the new token itself is not stored or sent on.
        Log.d("ContentValues", "Refreshed token");
    }
}
