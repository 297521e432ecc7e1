/*
 * Shows one web page in a WebView. onCreate loads the first non-null of four intent extras,
 * checked in a fixed order. With none set, nothing is loaded and the view stays blank. Back steps
 * through the page's history before leaving, while the toolbar's up arrow finishes at once.
 */
package com.syrelix.jobcircular;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * An in-app page: loads the link given as "urlad", "mUrl", "mUrlNoDb" or "IMAGE_URL", and the
 * links on it open inside it.
 */
public class Openbookmark extends AppCompatActivity {
    /**
     * Kept as a field because onBackPressed asks it about its history.
     */
    private WebView wv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openbookmark);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wv = findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of passing them to
        // another app.
        wv.setWebViewClient(new WebViewClient());

        // "urlad" wins over the others: an intent carrying both "mUrl" and "IMAGE_URL" loads the
        // "mUrl" value. An empty string is not null, so an empty earlier extra still wins.
        String url = getIntent().getStringExtra("urlad");
        if (url == null) {
            url = getIntent().getStringExtra("mUrl");
        }
        if (url == null) {
            url = getIntent().getStringExtra("mUrlNoDb");
        }
        if (url == null) {
            url = getIntent().getStringExtra("IMAGE_URL");
        }
        if (url != null) {
            wv.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // When the page has no history left, the normal back behaviour closes the screen.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
