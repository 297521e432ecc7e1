/*
 * Robolectric tests of MainActivity's WebView screen. Each test builds fresh activities through
 * start() and checks results through shadows: the URL the WebView last loaded, the next started
 * intent, toasts, dialogs and the DownloadManager request count. Every activity built is kept and
 * destroyed after the test. The tests cover the first page and the extras that choose it, the
 * drawer, the toolbar items and their saved screen settings, and the ordered link rules in
 * shouldOverrideUrlLoading. They also cover page and certificate errors, image long-press, back
 * handling and the unread badge in the drawer header.
 */
package com.syrelix.jobcircular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syrelix.jobcircular.bookmark.FavActivity;
import com.syrelix.jobcircular.notificationlist.NotificationDbController;
import com.syrelix.jobcircular.notificationlist.NotificationListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The page MainActivity loads when no usable extra chooses another.
     */
    private static final String HOME = "https://blog-one.example/p/home-v11.html?m=1";

    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainActivity start(Intent intent) {
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        // Idling runs what creation posted to the main looper before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
        return started.get(started.size() - 1).get();
    }

    /** Closing the screens lets Material's snackbar queue, which outlives a test, show the next one. */
    @After
    public void closeScreens() {
        for (ActivityController<MainActivity> controller : started) {
            // Runs the remaining lifecycle in order, so each activity's onPause and onDestroy run
            // before the next test.
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowWebView web(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv));
    }

    /**
     * Returns the class name for an explicit intent, the action for an implicit one, or null when
     * nothing was started. Each call takes one recorded intent off the shadow's queue.
     */
    private static String nextStarted(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private static int downloads() {
        // The shadow keeps one running count for the application, so tests compare against a count
        // taken before they act.
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(dm).getRequestCount();
    }

    /** Job 1, and the README's start: the launcher intent opens MainActivity's first screen. */
    @Test
    public void launcherIntentOpensHomePage() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the same launch intent the launcher would send, rather than a hand-built one.
        MainActivity activity = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.size(); i++) {
            items.append(i == 0 ? "" : ", ").append(drawer.getItem(i).getTitle());
        }
        // Printed to the test output only; nothing here is asserted.
        System.out.println("Screen: " + activity.getTitle() + "\nPage: " + web(activity).getLastLoadedUrl() + "\nDrawer: " + items);

        assertEquals(HOME, web(activity).getLastLoadedUrl());
        // Fixes the drawer menu at 43 items, so adding or removing an item fails this test.
        assertEquals(43, drawer.size());
        // Start-up must subscribe to at least these three messaging topics.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(java.util.Arrays.asList("govtjob", "nuinfo", "alljc")));
        // Start-up stores "dialog_shownv10" as true in this preferences file.
        assertTrue(activity.getSharedPreferences("jobcircular_preferences", 0).getBoolean("dialog_shownv10", false));
        // The page area takes the height below the toolbar; the empty banner slot takes none.
        assertTrue(((View) activity.findViewById(R.id.wv).getParent()).getHeight() > 0);
        // The page area's parent is measured because layout ran during setup().
        assertEquals(0, activity.findViewById(R.id.ad_view_containermain).getHeight());
        // Notifications are not allowed on a new install: the permission snackbar is up.
        assertTrue(((ViewGroup) activity.findViewById(R.id.nopermissionbar)).getChildCount() > 0);
    }

    @Test
    public void extrasChooseTheFirstPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("openURL", "https://blog-two.example/p/x.html");
        // "openURL" alone decides the first page when it holds an https link.
        assertEquals("https://blog-two.example/p/x.html", web(start(intent)).getLastLoadedUrl());

        intent.putExtra("urlbookmark", "https://blog-two.example/p/saved.html");
        // The same intent still carries "openURL", so this shows that "urlbookmark" takes
        // precedence over it.
        assertEquals("https://blog-two.example/p/saved.html", web(start(intent)).getLastLoadedUrl());

        // Only network links are taken from the extras.
        intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("openURL", "javascript:alert(1)");
        // A non-network scheme in "openURL" is ignored, and the home page loads instead.
        assertEquals(HOME, web(start(intent)).getLastLoadedUrl());
    }

    /** Job 2: each drawer item loads its page or opens its screen, and the drawer closes. */
    @Test
    public void drawerItemsOpenTheirPagesAndClose() {
        MainActivity activity = start(null);
        DrawerLayout drawer = activity.findViewById(R.id.main_layout);
        // Opened without animation, so the test starts from a drawer that is fully open.
        drawer.openDrawer(GravityCompat.START, false);

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.govt_jobs));
        assertEquals("https://blog-one.example/search/label/govt?m=1", web(activity).getLastLoadedUrl());
        // Closing animates, so the loop steps the drawer's scroller and the clock in 20 ms slices,
        // at most 40 times, until the drawer reports closed.
        for (int i = 0; i < 40 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.view_favourite_new));
        assertEquals(FavActivity.class.getName(), nextStarted(activity));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.view_notification_list));
        assertEquals(NotificationListActivity.class.getName(), nextStarted(activity));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.job_age_calculator));
        Intent calculator = shadowOf(activity).getNextStartedActivity();
        assertEquals(Openbookmark.class.getName(), calculator.getComponent().getClassName());
        // The age calculator is a bundled asset page, opened in Openbookmark through "urlad", the
        // first extra that screen checks.
        assertEquals("file:///android_asset/calculator.html", calculator.getStringExtra("urlad"));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.privacy_policy));
        // The privacy policy leaves the app through an implicit VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity));
    }

    /** Job 3: the favourite item adds the page, then removes it, and its title follows. */
    @Test
    public void favouriteItemTogglesAndTitleFollows() {
        MainActivity activity = start(null);
        // Reads the toolbar's own menu so the favourite item's title can be checked after each
        // toggle.
        Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add_tofav));
        // Idling lets the toast and the menu refresh run before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove from Favorite", menu.findItem(R.id.add_tofav).getTitle().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add_tofav));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());
        // The "add" title begins with a space, and the assertion keeps that space.
        assertEquals(" Add to Favorite", menu.findItem(R.id.add_tofav).getTitle().toString());
    }

    /** Job 3: keep-screen-on and dim light are saved and come back on the next start. */
    @Test
    public void screenChoicesAreRestoredOnNextStart() {
        MainActivity activity = start(null);
        // Nothing is switched on yet, so the keep-screen-on bit is clear.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.keep_screen_on));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.enable_night_mode));

        // A second activity reads the saved choices during creation, showing they outlive the
        // first one.
        MainActivity next = start(null);
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Dim light sets the window brightness to 0.01 on the 0 to 1 scale.
        assertEquals(0.01f, next.getWindow().getAttributes().screenBrightness, 0.0001f);

        // Toggling both items again switches them off, and a third start must show the defaults.
        next.onOptionsItemSelected(new RoboMenuItem(R.id.keep_screen_on));
        next.onOptionsItemSelected(new RoboMenuItem(R.id.enable_night_mode));
        MainActivity third = start(null);
        assertEquals(0, third.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // -1 is the window's no-override brightness, which leaves the system setting in charge.
        assertEquals(-1f, third.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    /** Job 3: the other toolbar items. */
    @Test
    public void toolbarItemsDoTheirAction() {
        MainActivity activity = start(null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.search_option));
        assertEquals("https://blog-one.example/p/search-in-category.html?m=1", web(activity).getLastLoadedUrl());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.notification_settings_option));
        assertEquals(SettingActivity.class.getName(), nextStarted(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.forward_main));
        // With no page history ahead, the forward item only shows a toast.
        assertEquals("Nothing to go further!", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_app));
        // Only the start of the toast text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Play Store is not Installed"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.Exit_app));
        // Exit asks in a dialog instead of finishing at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With no app for the Downloads folder, a toast says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.download_list));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No application available to open the Download folder.", ShadowToast.getTextOfLatestToast());
    }

    /** Job 4: the link rules, in their order. */
    @Test
    public void linkRulesApplyInOrder() throws Exception {
        MainActivity activity = start(null);
        WebView wv = activity.findViewById(R.id.wv);
        WebViewClient client = web(activity).getWebViewClient();
        // The count is taken before the first rule, so each download is checked as an increase.
        int before = downloads();

        // documents before everything: even on an outside host
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://www.youtube.com/files/notice.pdf"));
        // Returning true keeps the WebView from loading the document itself, and no screen is
        // started.
        assertEquals(before + 1, downloads());
        assertNull(nextStarted(activity));
        // a loaded ad that cannot be shown is dropped, and the download still starts
        Field interstitial = MainActivity.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        interstitial.set(activity, new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has expired"));
            }
        });
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://blog-one.example/files/form.pdf"));
        assertEquals(before + 2, downloads());
        // After the failed show, the field is cleared and the download is still counted.
        assertNull(interstitial.get(activity));

        // images before the swallowed hosts
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://imgur.com/a/b.jpg"));
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        // An image link opens ImageViewerActivity with the link under "IMAGE_URL".
        assertEquals("https://imgur.com/a/b.jpg", image.getStringExtra("IMAGE_URL"));

        // swallowed hosts before the outside apps
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://imgur.com/gallery?from=youtube.com"));
        assertNull(nextStarted(activity));

        // outside apps before the commands; with no app to take it, a toast says so
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://bit.ly/jobcircularappnosetting.com"));
        // The matching outside-app rule runs before the settings command that appears later in the
        // same URL.
        assertNull(nextStarted(activity));
        assertEquals("Unable to perform the action. No suitable app found", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(wv, "https://jobcircularappnosetting.com/"));
        assertEquals(SettingActivity.class.getName(), nextStarted(activity));
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://jcopennotificationlist.com/"));
        assertEquals(NotificationListActivity.class.getName(), nextStarted(activity));
        // tel: links go to the dialer through ACTION_DIAL.
        assertTrue(client.shouldOverrideUrlLoading(wv, "tel:123456"));
        assertEquals(Intent.ACTION_DIAL, nextStarted(activity));

        // Two query markers choose different screens. "ofhome_opninapp" opens Opennotification
        // with "openURL", while "prm_opn_inapp" passes the link under "urlad".
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://blog-one.example/p/x?ofhome_opninapp"));
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Opennotification.class.getName(), inApp.getComponent().getClassName());
        assertEquals("https://blog-one.example/p/x?ofhome_opninapp", inApp.getStringExtra("openURL"));
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://blog-one.example/p/x?prm_opn_inapp"));
        assertEquals("https://blog-one.example/p/x?prm_opn_inapp", shadowOf(activity).getNextStartedActivity().getStringExtra("urlad"));

        // anything else loads in place
        assertFalse(client.shouldOverrideUrlLoading(wv, "https://blog-one.example/p/other.html"));
    }

    /** Job 5: an error page with retry, and the certificate dialog. */
    @Test
    public void pageErrorsShowErrorViewAndSslDialog() {
        MainActivity activity = start(null);
        WebView wv = activity.findViewById(R.id.wv);
        ViewGroup parent = (ViewGroup) wv.getParent();
        WebViewClient client = web(activity).getWebViewClient();

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The description and the failing URL are passed on
        // to the error view.
        client.onReceivedError(wv, -2, "net::ERR_NAME_NOT_RESOLVED", "https://blog-one.example/p/broken.html");
        assertEquals(View.GONE, wv.getVisibility());
        // The error view is added as the last child of the WebView's parent.
        View errorView = parent.getChildAt(parent.getChildCount() - 1);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) errorView.findViewById(R.id.error_description)).getText().toString());

        errorView.findViewById(R.id.go_Back_button).performClick();
        // With no history, Go Back only shows a toast.
        assertEquals("Nothing to go back", ShadowToast.getTextOfLatestToast());
        errorView.findViewById(R.id.retry_button).performClick();
        assertEquals(View.VISIBLE, wv.getVisibility());
        assertNull(errorView.getParent());
        // Retry removes the error view, shows the WebView again and reloads the URL that failed.
        assertEquals("https://blog-one.example/p/broken.html", web(activity).getLastLoadedUrl());

        RecordingSslErrorHandler handler = new RecordingSslErrorHandler();
        // The certificate fields only need to exist; the error kind SSL_EXPIRED chooses the dialog
        // message.
        SslCertificate certificate = new SslCertificate("a", "b", "2020-01-01", "2021-01-01");
        client.onReceivedSslError(wv, handler, new SslError(SslError.SSL_EXPIRED, certificate));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("NET:: The certificate has expired."));
        // The load never goes on over a failed certificate.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The handler's recorded answers must be exactly one cancel, even after the positive
        // button is clicked.
        assertEquals(java.util.Arrays.asList("cancel"), handler.answers);
    }

    /** Job 6: a long-pressed image offers "Download Image", which downloads it. */
    @Test
    public void imageLongPressDownloadsImage() {
        MainActivity activity = start(null);
        WebView wv = activity.findViewById(R.id.wv);
        // The hit-test result makes the WebView report an image under the press, which
        // onCreateContextMenu reads to build the menu.
        web(activity).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://blog-one.example/i/post.png"));
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, wv, null);
        int before = downloads();

        // Item id 1 is the "Download Image" entry, and the 0 is the flags argument.
        assertTrue(menu.performIdentifierAction(1, 0));
        assertEquals(before + 1, downloads());
        assertEquals("Starting download...", ShadowToast.getTextOfLatestToast());
    }

    /** Job 7: back goes back in the page history, then asks before exiting. */
    @Test
    public void backGoesBackThenAsksToExit() {
        MainActivity activity = start(null);
        web(activity).setCanGoBack(true);
        // Back is sent through the dispatcher, as a system back would be.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web(activity).getGoBackInvocations());

        web(activity).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The exit dialog is showing and the activity is not finishing.
        assertFalse(activity.isFinishing());
    }

    /** Job 8: the badge counts unread notifications and follows the broadcast. */
    @Test
    public void badgeCountsUnreadAndFollowsBroadcast() {
        // Rows are inserted before start(), so the badge counts them when the activity is created.
        NotificationDbController db = new NotificationDbController(RuntimeEnvironment.getApplication());
        // The empty URL does not matter; only the unread flag counts toward the badge.
        db.insertData("One", "first", "");
        db.insertData("Two", "second", "");
        MainActivity activity = start(null);
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView count = header.findViewById(R.id.notificationCount);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());

        db.insertData("Three", "third", "");
        // The "new_notification" broadcast, the same one the inbox listens for, makes the badge
        // recount from the database.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("new_notification"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", count.getText().toString());

        // The header's notification view opens the inbox.
        header.findViewById(R.id.notificationView).performClick();
        assertEquals(NotificationListActivity.class.getName(), nextStarted(activity));
    }
}
