/*
 * Robolectric tests of ImageViewerActivity, driven only through intent extras. One test serves a
 * PNG from a local HTTP server, waits for Glide to show it, and checks the texts, the image
 * download button and the fallback image extra. The other sends no image and checks the error text
 * and that the PDF and post buttons still act, including that the post link reaches Openbookmark's
 * WebView. Downloads are counted through the shadow DownloadManager.
 */
package com.syrelix.jobcircular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    @After
    public void tearDownGlide() {
        // Glide keeps one instance for the whole process. Tearing it down after each test stops
        // one test's loaders and caches from carrying into the next.
        Glide.tearDown();
    }

    private static ImageViewerActivity open(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the views exist and are
        // attached before the test reads them.
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    /** Glide fetches on its own threads and hands the image to the main looper. */
    private static void awaitShown(View view) throws InterruptedException {
        // Polls at most 200 times at 20 ms, about four seconds, idling the main looper each round
        // so Glide's posted result can run. On timeout it returns quietly, and the caller's
        // visibility assertion then fails.
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Job 12: the image is fetched and shown; the texts come from the extras. */
    @Test
    public void imageFromServerIsShown() throws Exception {
        // The relative path resolves against the test's working directory, and the file's bytes
        // become the response body.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_error.png"));
        // Port 0 lets the system choose a free port, read back later through
        // getAddress().getPort(). Backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/post.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The exact body length is sent with status 200 before the body is written.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                    .putExtra("IMAGE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/post.png")
                    .putExtra("NOTIFICATION_TITLE", "Exam")
                    .putExtra("NOTIFICATION_MESSAGE", "Seat plan");
            ImageViewerActivity activity = open(intent);
            ImageView photo = activity.findViewById(R.id.photoView);
            awaitShown(photo);
            assertEquals(View.VISIBLE, photo.getVisibility());
            assertNotNull(photo.getDrawable());
            // Once the image shows, both the progress bar and the error text must be gone.
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.errorTextView).getVisibility());
            assertEquals("Exam", ((TextView) activity.findViewById(R.id.title_inimg)).getText().toString());
            assertEquals("Seat plan", ((TextView) activity.findViewById(R.id.message_inimg)).getText().toString());

            activity.findViewById(R.id.btn_download_image).performClick();
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // One click on the image download button must queue exactly one request.
            assertEquals(1, shadowOf(dm).getRequestCount());

            // An empty main URL falls back to the other image URL.
            intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                    .putExtra("IMAGE_URL", "")
                    .putExtra("IMAGE_URL_NODB", "http://127.0.0.1:" + server.getAddress().getPort() + "/post.png");
            ImageViewerActivity second = open(intent);
            ImageView fallback = second.findViewById(R.id.photoView);
            awaitShown(fallback);
            assertEquals(View.VISIBLE, fallback.getVisibility());
            assertEquals(View.GONE, second.findViewById(R.id.errorTextView).getVisibility());
        } finally {
            // Runs even when an assertion fails, and stops the server without a delay.
            server.stop(0);
        }
    }

    @Test
    public void noImageShowsErrorAndButtonsStillWork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("PDF_URL", "https://i.example/notice.pdf")
                .putExtra("POST_URL", "https://blog-one.example/p/notice.html");
        ImageViewerActivity activity = open(intent);

        TextView error = activity.findViewById(R.id.errorTextView);
        assertEquals(View.VISIBLE, error.getVisibility());
        // With no image extra at all, the error text shows this exact message.
        assertEquals("Error while loading the image", error.getText().toString());
        // The image download button is hidden when there is no image.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_download_image).getVisibility());

        activity.findViewById(R.id.btn_download_pdf).performClick();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // This is a fresh activity, so the count starts from zero and the PDF button alone must
        // add one request.
        assertEquals(1, shadowOf(dm).getRequestCount());

        activity.findViewById(R.id.btn_view_post).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(Openbookmark.class.getName(), post.getComponent().getClassName());
        // The post opens in Openbookmark, passed under its "mUrl" extra.
        assertEquals("https://blog-one.example/p/notice.html", post.getStringExtra("mUrl"));

        // With only the other post URL, the button still opens the post.
        intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("POST_URL_NODB", "https://blog-one.example/p/other.html");
        activity = open(intent);
        activity.findViewById(R.id.btn_view_post).performClick();
        post = shadowOf(activity).getNextStartedActivity();
        // Launching the recorded intent as a real Openbookmark checks the whole path. The
        // "POST_URL_NODB" value must arrive under an extra Openbookmark reads, and its WebView
        // must load it.
        Openbookmark page = Robolectric.buildActivity(Openbookmark.class, post).setup().get();
        assertEquals("https://blog-one.example/p/other.html", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
