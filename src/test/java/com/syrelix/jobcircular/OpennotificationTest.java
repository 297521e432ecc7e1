/*
 * Robolectric tests cover Opennotification, the activity that shows a pushed page in a WebView.
 * open() builds it with one string extra and idles the main looper, so posted work has run before
 * assertions; web() returns the WebView's shadow. The first test walks the options menu in a fixed
 * order, since several steps depend on the page seen at onPageStarted and on preferences written
 * by earlier steps. The second test checks how the WebViewClient routes links, clears the cache,
 * handles the Downloads prompt and certificate errors, and how back navigation behaves.
 */
package com.syrelix.jobcircular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OpennotificationTest {
    /**
     * This one URL serves as the loaded page, the favourite and the bookmark entry, so the
     * bookmark assertions can search for it inside stored text.
     */
    private static final String PAGE = "https://blog-one.example/p/bank.html";

    private static Opennotification open(String key, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Opennotification.class).putExtra(key, url);
        Opennotification activity = Robolectric.buildActivity(Opennotification.class, intent).setup().get();
        // Idling runs callbacks that setup() queued on the main looper, such as layout passes,
        // before the test reads view sizes or URLs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ShadowWebView web(Opennotification activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv));
    }

    /** Job 13: the page from a push loads; the menu reloads, goes home, keeps bookmarks and favourites. */
    @Test
    public void pushPageLoadsAndMenuWorks() {
        // Here the page arrives under the "url" extra; the second test uses "openURL".
        Opennotification activity = open("url", PAGE);
        WebView wv = activity.findViewById(R.id.wv);
        assertEquals(PAGE, wv.getUrl());
        // The WebView's parent is expected to have a real height, while the ad container on the
        // next line has height 0.
        assertTrue(((View) wv.getParent()).getHeight() > 0);
        assertEquals(0, activity.findViewById(R.id.ad_view_containernotification).getHeight());
        // The page-start callback is fired by hand with PAGE before any menu item runs, since the
        // favourite and bookmark actions below work on the current page.
        web(activity).getWebViewClient().onPageStarted(wv, PAGE, null);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.reload_open_notification));
        assertEquals(1, web(activity).getReloadInvocations());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.night_dark_theme));
        // The night_dark_theme item is expected to load a fixed page rather than restyle the
        // current one.
        assertEquals("https://portal.example/p/night-mode.html?m=1", web(activity).getLastLoadedUrl());

        // The same item toggles: the first press adds the page and the second removes it, as the
        // two toasts show.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add_tofavfromnot));
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add_tofavfromnot));
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_bookmark));
        // Bookmarks are kept as text under "links" in "PREFERENCES_NAME", so a contains check is
        // enough to find PAGE.
        assertTrue(activity.getSharedPreferences("PREFERENCES_NAME", 0).getString("links", "").contains(PAGE));
        // Removing it takes its own title along, whatever the page's title is now.
        activity.getSharedPreferences("PREFERENCES_NAME", 0).edit()
                .putString("links", "[\"https://blog-one.example/p/a.html\",\"" + PAGE + "\"]")
                .putString("title", "[\"A\",\"Bank\"]").commit();
        // The stored links and titles are parallel JSON arrays. PAGE sits at index 1 of links, so
        // removing it must also drop "Bank" at index 1 of titles, leaving ["A"], whatever title
        // the page has now.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_bookmark));
        assertEquals("[\"A\"]", activity.getSharedPreferences("PREFERENCES_NAME", 0).getString("title", null));
        assertFalse(activity.getSharedPreferences("PREFERENCES_NAME", 0).getString("links", "").contains(PAGE));

        // Keep-screen-on both sets the window flag and stores "screenOn" as true in "usersPref".
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.keep_screen_on));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(activity.getSharedPreferences("usersPref", 0).getBoolean("screenOn", false));

        // Going home starts MainActivity and finishes this activity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.home_from_notification));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksAndBackFollowTheirRules() throws Exception {
        Opennotification activity = open("openURL", PAGE);
        WebView wv = activity.findViewById(R.id.wv);
        WebViewClient client = web(activity).getWebViewClient();

        // A link carrying this query marker is expected to be handled by the app (true) and
        // reopened in Openbookmark under the "urlad" extra.
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://blog-one.example/p/x?prm_opn_inapp"));
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Openbookmark.class.getName(), inApp.getComponent().getClassName());
        assertEquals("https://blog-one.example/p/x?prm_opn_inapp", inApp.getStringExtra("urlad"));
        // Links to imgur.com are also intercepted; the test only checks the true return.
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://imgur.com/gallery"));
        // An ordinary link on the same site is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(wv, "https://blog-one.example/p/next.html"));

        // A file is placed in the cache directory first, so its removal proves the special
        // cache-clear URL emptied that directory.
        File cached = new File(activity.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://jobcircularcacheclear.com/"));
        assertFalse(cached.exists());
        assertEquals("Cleared basic cache", ShadowToast.getTextOfLatestToast());

        // With no app for the Downloads folder, a toast says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Because checkActivities(true) is set, starting an intent that no app resolves fails. The
        // test presses the dialog's negative button and expects the no-app toast, then turns the
        // check off again so later steps start activities normally.
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://jobcircularappdlist.com/"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No application available to open the Download folder.", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).checkActivities(false);

        // A failed certificate never lets the load go on.
        RecordingSslErrorHandler handler = new RecordingSslErrorHandler();
        // An untrusted-certificate error is raised, and the dialog's positive button is pressed.
        client.onReceivedSslError(wv, handler, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "2020-01-01", "2021-01-01")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The handler must record exactly one answer, "cancel", so the load never proceeds.
        assertEquals(Arrays.asList("cancel"), handler.answers);

        // With history available, back is expected to call goBack once. Without history, it is
        // expected to start MainActivity.
        web(activity).setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web(activity).getGoBackInvocations());
        web(activity).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
