/*
 * Robolectric tests cover three things: the web-viewer activity Openbookmark, the script in the
 * bundled calculator page, and the favourites list. open() builds Openbookmark with a single
 * string extra under a key the caller chooses, and returns its WebView so assertions can read the
 * last URL the shadow recorded. The calculator test cuts the script out of the asset and runs it
 * in Rhino against a stub document. The favourites test saves a page through MainActivity's menu
 * first, then expects a FavActivity built afterwards to list it.
 */
package com.syrelix.jobcircular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syrelix.jobcircular.bookmark.FavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class OpenbookmarkTest {

    /**
     * setup() drives the activity through create, start and resume, so the initial load has
     * already been requested when the WebView is returned.
     */
    private static WebView open(String key, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Openbookmark.class).putExtra(key, url);
        return Robolectric.buildActivity(Openbookmark.class, intent).setup().get().findViewById(R.id.wv);
    }

    /** Job 16: each caller's extra is the page loaded, and links stay inside it. */
    @Test
    public void loadsTheGivenLinkInside() {
        WebView wv = open("urlad", "https://blog-two.example/p/more-apps.html?m=1");
        assertEquals("https://blog-two.example/p/more-apps.html?m=1", shadowOf(wv).getLastLoadedUrl());
        // A false return from shouldOverrideUrlLoading means the WebView handles the link itself,
        // so the user stays inside this activity.
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://blog-two.example/p/other.html"));
        // The extra keys "urlad", "mUrl" and "IMAGE_URL" are each expected to lead to the same
        // behaviour: the given URL is loaded as is.
        assertEquals("https://blog-one.example/p/post.html", shadowOf(open("mUrl", "https://blog-one.example/p/post.html")).getLastLoadedUrl());
        assertEquals("https://i.example/x?imgulr_imgviewer", shadowOf(open("IMAGE_URL", "https://i.example/x?imgulr_imgviewer")).getLastLoadedUrl());
    }

    /** Job 17: the calculator page computes an age from a date of birth. */
    @Test
    public void calculatorPageComputesAge() throws Exception {
        String page;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("calculator.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The offset 8 is the length of "<script>", so only the body of the first script block is
        // taken. The age and show functions must live in that block for the later calls to find
        // them.
        String script = page.substring(page.indexOf("<script>") + 8, page.indexOf("</script>"));
        // The Rhino context is bound to the current thread, so it is entered before any evaluation
        // and exited in the finally block even when an assertion fails.
        org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
        try {
            Scriptable scope = js.initStandardObjects();
            js.evaluateString(scope, script, "calculator.html", 1, null);
            // This is a birth on a leap day, measured to a date late in a non-leap year. The
            // expected text is exactly "26 years, 9 months, 18 days".
            assertEquals("26 years, 9 months, 18 days", js.evaluateString(scope, "age('2000-02-29', '2026-12-17')", "t", 1, null));
            // A birth on the last day of January, measured to the first of March the next year, is
            // expected to give one of each unit.
            assertEquals("1 years, 1 months, 1 days", js.evaluateString(scope, "age('2000-01-31', '2001-03-01')", "t", 1, null));
            // Here the later date's month is earlier in the year than the birth month, so the
            // years drop to 35 and the months come out as 0.
            assertEquals("35 years, 0 months, 16 days", js.evaluateString(scope, "age('1990-12-20', '2026-01-05')", "t", 1, null));
            // The stub document's getElementById returns entries of el. show() therefore reads an
            // empty dob.value and writes its message into el.result.textContent, which the next
            // line reads back.
            js.evaluateString(scope, "var el = {dob: {value: ''}, on: {value: '2026-01-05'}, result: {}};"
                    + "var document = {getElementById: function (id) { return el[id]; }}; show();", "t", 1, null);
            assertEquals("Please enter your date of birth.", js.evaluateString(scope, "el.result.textContent", "t", 1, null));
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    /** Job 15: a page saved from the menu is listed, and a tap opens it in MainActivity. */
    @Test
    public void favouritesListSavedPagesAndOpenThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The add_tofav item saves the page MainActivity currently shows. The URL checked at the
        // end is that page.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.add_tofav));
        main.finish();

        FavActivity favourites = Robolectric.buildActivity(FavActivity.class).setup().get();
        android.widget.ListView list = favourites.findViewById(R.id.favList);
        // Exactly one saved entry is expected, so this test relies on starting with no favourites
        // stored.
        assertEquals(1, list.getAdapter().getCount());
        // The click is sent for position 0 with a null view and id 0.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The tap is expected to hand the saved URL to MainActivity under the "urlbookmark" extra.
        assertEquals("https://blog-one.example/p/home-v11.html?m=1", opened.getStringExtra("urlbookmark"));
    }
}
