/*
 * Robolectric tests that launch OpenNotificationActivityNew with string extras through open(),
 * then check the texts and button visibility it sets from them and the intents its buttons and
 * back press start. Each started intent is read from the activity's shadow, which records starts
 * instead of running them.
 */
package com.syrelix.jobcircular.notificationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrelix.jobcircular.ImageViewerActivity;
import com.syrelix.jobcircular.MainActivity;
import com.syrelix.jobcircular.Openbookmark;
import com.syrelix.jobcircular.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenNotificationActivityNewTest {

    /**
     * Takes extras as alternating key and value, so it needs an even count; an odd one reads past
     * the end at i + 1 and throws.
     */
    private static OpenNotificationActivityNew open(String... keysAndValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenNotificationActivityNew.class);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // setup() runs create, start and resume, so views are filled from the extras before any
        // assertion.
        return Robolectric.buildActivity(OpenNotificationActivityNew.class, intent).setup().get();
    }

    /** Job 11: texts shown; the image button hands every extra on; the link button opens the page. */
    @Test
    public void detailsShowTextsAndButtonsOpenImageAndLink() {
        OpenNotificationActivityNew activity = open("title", "Exam", "message", "Seat plan out", "extraMessage", "Hall 3",
                "imageurl", "https://i.example/plan.png", "pdfurl", "https://i.example/plan.pdf", "url", "https://blog-one.example/p/exam.html");

        assertEquals("Exam", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Seat plan out", ((TextView) activity.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.extraMessage).getVisibility());

        activity.findViewById(R.id.btn_imageurl).performClick();
        // getNextStartedActivity removes the oldest recorded start, so the later call gets the
        // link intent, not this one again.
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        // Extras are renamed on the way: imageurl becomes IMAGE_URL, pdfurl PDF_URL, url POST_URL
        // and extraMessage NOTIFICATION_EXTRAMESSAGE.
        assertEquals("https://i.example/plan.png", image.getStringExtra("IMAGE_URL"));
        assertEquals("https://i.example/plan.pdf", image.getStringExtra("PDF_URL"));
        assertEquals("https://blog-one.example/p/exam.html", image.getStringExtra("POST_URL"));
        assertEquals("Hall 3", image.getStringExtra("NOTIFICATION_EXTRAMESSAGE"));

        activity.findViewById(R.id.btn_read).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Openbookmark.class.getName(), link.getComponent().getClassName());
        // The same url extra goes to the page screen under mUrl.
        assertEquals("https://blog-one.example/p/exam.html", link.getStringExtra("mUrl"));
    }

    @Test
    public void emptyExtrasKeepButtonsHiddenAndBackGoesHome() {
        // imageurl and url are present but empty, and extraMessage is absent; the test expects
        // both buttons and the extraMessageMore view to be hidden.
        OpenNotificationActivityNew activity = open("title", "Notice", "message", "Text only", "imageurl", "", "url", "");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_imageurl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_read).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.extraMessageMore).getVisibility());

        // Opened from a notification, it is the task root: back goes to MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starting MainActivity alone is not enough: the activity must also have finished itself.
        assertTrue(activity.isFinishing());
    }
}
