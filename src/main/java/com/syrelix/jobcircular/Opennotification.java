/*
 * Shows web pages in one WebView and sends each link a page follows through an ordered chain of
 * URL tests. Document links are downloaded with DownloadManager, image links open an image viewer,
 * listed hosts open in outside apps, and marker strings in a URL trigger in-app actions such as
 * sharing, favoriting or screen settings. Several actions first show a preloaded interstitial and
 * run only after it is dismissed or fails to show, then preload another. requestConsentForm must
 * run before loadAds and before the first layout pass, because both read the consent state it
 * assigns.
 */
package com.syrelix.jobcircular;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.syrelix.jobcircular.bookmark.FavDbAdapter;
import com.syrelix.jobcircular.bookmark.Provider;
import com.syrelix.jobcircular.notificationlist.NotificationListActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class Opennotification extends AppCompatActivity {
    private static final String TAG = "Opennotification";
    /**
     * Name of the SharedPreferences file that holds the bookmark lists; WEB_LINKS and WEB_TITLE
     * are its two keys, each a JSON array of strings kept index-aligned with the other.
     */
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String WEB_LINKS = "links";
    public static final String WEB_TITLE = "title";

    private AdView mAdView;
    private FrameLayout adContainerView;
    /**
     * The banner currently in the container; loadBanner swaps in a new instance, and onPause,
     * onResume and onDestroy act on whichever instance this field holds.
     */
    private AdView adView;

    /**
     * One preloaded interstitial, or null while none is ready; loadAds sets it on success, and it
     * is cleared when an ad shows, fails to show or fails to load.
     */
    private InterstitialAd interstitial;
    ProgressBar progressBar;
    WebView wv;
    Toolbar toolbar;
    ImageView image;
    ConnectionDetector cd;
    /**
     * Holds the keep-screen-on and dim-light flags that onCreate restores and the menu toggles
     * save.
     */
    private SharedPreferences usersPref;
    /**
     * Request code sent with the storage permission request raised by the download-option marker
     * URL.
     */
    private final int STORAGE_REQUEST_CODE = 100;
    /**
     * Favorites database helper; a new one is created and opened for each check or toggle and
     * closed after it, and onDestroy closes whichever instance is left.
     */
    private FavDbAdapter mDbHelper;
    private DrawerLayout mDrawerLayout;
    /**
     * In-memory copies of the saved flags; onPrepareOptionsMenu reads them for the menu titles and
     * the toggles in onOptionsItemSelected flip and save them.
     */
    boolean screenOn = false;
    boolean nightMode = false;
    private View offlineView;
    private OnBackPressedCallback backButtonCallback;
    private NetworkConnectivity networkConnectivity;
    private ConsentInformation consentInformation;
    /**
     * Lets the layout listener load the banner at most once, although global layout events keep
     * firing after every layout pass.
     */
    private boolean initialLayoutComplete = false;
    String home_page_drawer = "https://portal.example/search/label/aaab?m=1";
    /**
     * Starts as the default page and is overwritten with each URL passed to onPageStarted, so it
     * names the last page whose load began; the SharedPreferences bookmark toggle stores this
     * value, not wv.getUrl().
     */
    String mypage = "https://portal.example/search/label/aaab?m=1";
    String mypage_error = "file:///android_asset/mypage_error/index.html";
    String model_test = "https://tests.example/p/app-v-75.html";
    String your_comment = "https://community.example/p/question-answer.html?m=1";
    String social_media = "https://community.example/p/social-network.html?m=1";
    String user_guide = "https://portal.example/p/user-guide.html?m=1";
    String feed_back = "https://portal.example/p/app-feedback.html?m=1";
    String night_mode = "https://portal.example/p/night-mode.html?m=1";

    /**
     * Guards initializeMobileAdsSdk so the ads SDK starts once, even when the consent callback and
     * the immediate check in requestConsentForm both ask for it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @SuppressLint({"SetJavaScriptEnabled", "StringFormatInvalid"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opennotification);

        wv = findViewById(R.id.wv);
        // Loads the default page first; any URL found in the intent extras further down starts a
        // newer load that replaces this one.
        wv.loadUrl(mypage);// show link load initially
        // Registering the WebView makes a long press on it build the menu in onCreateContextMenu.
        registerForContextMenu(wv);
        setupOnBackPressedCallback();
        // Must come before loadAds and before the first layout callback, since both call
        // consentInformation.canRequestAds() and this call is what assigns consentInformation.
        requestConsentForm();
        Log.d(TAG, "onCreate Opennotification");

        adContainerView = findViewById(R.id.ad_view_containernotification);
        // A plain banner fills the container until loadBanner replaces it with one sized to the
        // container width.
        adView = new AdView(this);
        adContainerView.addView(adView);
        adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The first layout pass after consent allows ads loads the banner.
                        if (!initialLayoutComplete && consentInformation.canRequestAds()) {
                            initialLayoutComplete = true;
                            loadBanner();
                        }
                    }
                });

        // Preloads the first interstitial; it returns at once while consent does not yet allow
        // ads, and every ad-gated action calls it again afterwards.
        loadAds();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_24);
        }

        cd = new ConnectionDetector(this);

        //Restore saved screen state
        usersPref = getSharedPreferences("usersPref", MODE_PRIVATE);
        // Both flags default to false on first run and are applied to the window straight away,
        // before any page is shown.
        screenOn = usersPref.getBoolean("screenOn", false);
        nightMode = usersPref.getBoolean("nightMode", false);
        awakeMode(screenOn);
        screenMode(nightMode);



        // Page darkening follows the system night setting at creation: on when the uiMode night
        // bits equal UI_MODE_NIGHT_YES, off for any other value.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            int nightModeFlags = getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK;
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                WebSettingsCompat.setForceDark(wv.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(wv.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }
        // This plain client is replaced by the routing client set further down in onCreate.
        wv.setWebViewClient(new WebViewClient());

        // The launching intent may carry a page under openURL, url or urlbookmark; each extra that
        // is present starts a new load, so when several are set the last one checked, urlbookmark,
        // is the page that stays.
        String urlFromIntent = getIntent().getStringExtra("openURL");
        if (urlFromIntent != null) {
            wv.loadUrl(urlFromIntent);
        } else {
            wv.loadUrl(urlFromIntent);
        }

        String uri = getIntent().getStringExtra("url");
        if (uri != null && !uri.isEmpty()) {
            wv.loadUrl(uri);
        }

        if (getIntent().getExtras() != null) {
            String openURL = getIntent().getStringExtra("url");
            if (openURL != null) {
                wv.loadUrl(openURL);
            }
        }

        String urlbookmark = getIntent().getStringExtra("urlbookmark");
        if (urlbookmark != null) {
            wv.loadUrl(urlbookmark);
        }

        // JavaScript and DOM storage are turned on so script-driven pages render, and zoom works
        // by pinch gesture with the on-screen zoom buttons hidden.
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Focus in touch mode lets text fields inside a page take input and raise the keyboard.
        wv.setFocusable(true);
        wv.setFocusableInTouchMode(true);
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv.getSettings().setSaveFormData(true);
        wv.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        progressBar = findViewById(R.id.progressBar);
        // The bar mirrors load progress from 0 to 100 and is hidden once the page reports 100;
        // onPageStarted shows it again for the next load.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });


        // Every navigation a page starts passes through this client. The tests run in order and
        // the first match wins, so a URL that fits two branches, such as an image file on a host
        // listed for outside apps, takes the earlier branch.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null extension skips every test and ends at the final return true, which drops
                // the navigation; a URL ending in .pdf yields pdf and goes on to the tests below.
                final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);

                if (fileExtension != null) {
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                    // A download needs a MIME type known for the extension plus one of the listed
                    // extension fragments; for example report.pdf gives extension pdf and type
                    // application/pdf, so it is downloaded instead of being loaded in the WebView.
                    if (mimeType != null && (mimeType.toLowerCase().contains("pptx") || fileExtension.toLowerCase().contains("pdf")
                            || fileExtension.toLowerCase().contains("doc")
                            || fileExtension.toLowerCase().contains("docx")
                            || fileExtension.toLowerCase().contains("ppt")
                            || fileExtension.toLowerCase().contains("zip")
                            || fileExtension.toLowerCase().contains("flv"))) {

                        // From Android 10 (API 29) the download starts without asking for storage
                        // permission; older versions first request WRITE_EXTERNAL_STORAGE through
                        // Dexter.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (interstitial != null) {
                                // With an ad ready, the download waits for the ad to be dismissed;
                                // InterstitialCallback sends a failed show down the same dismissal
                                // path, so the file is fetched either way.
                                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The ad reference was cleared when the ad showed, so this
                                        // check passes and a fresh ad is requested for the next
                                        // gated action.
                                        startDownload(url);
                                        if (interstitial == null) {
                                            loadAds();
                                        }
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Set the ad reference to null so you don't show the
                                        // ad a second time.
                                        interstitial = null;
                                        // In-app messages are suppressed from the moment the ad
                                        // appears so they do not draw over it.
                                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                                    }
                                });
                                interstitial.show(Opennotification.this);
                            } else {

                                // With no ad ready the download starts at once, and another ad
                                // load is attempted for next time.
                                startDownload(url);
                                if (interstitial == null) {
                                    loadAds();
                                }
                            }
                        }else{
                            // Below API 29 the download runs only after storage access is granted;
                            // the ad and download steps inside repeat the branch above.
                            Dexter.withContext(Opennotification.this)
                                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .withListener(new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted(PermissionGrantedResponse response) {
                                            if (interstitial != null) {
                                                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        startDownload(url);
                                                        if (interstitial == null) {
                                                            loadAds();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        // Set the ad reference to null so you don't show the
                                                        // ad a second time.
                                                        interstitial = null;
                                                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                                                    }
                                                });
                                                interstitial.show(Opennotification.this);
                                            } else {

                                                startDownload(url);
                                                if (interstitial == null) {
                                                    loadAds();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onPermissionDenied(PermissionDeniedResponse response) {
                                            // A denial ends the flow with a message and nothing is
                                            // downloaded.
                                            Toast.makeText(getApplicationContext(), "Permission is required to download file.", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                            // Continuing the request lets the system permission
                                            // dialog appear without an extra rationale screen
                                            // first.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        }
                        // Returning true keeps the WebView on its current page while the ad or the
                        // download proceeds.
                        return true;

                    } else if (url.toLowerCase().endsWith(".jpg")
                            || url.toLowerCase().endsWith(".jpeg")
                            || url.toLowerCase().endsWith(".png")
                            || url.toLowerCase().endsWith(".gif")
                            || url.toLowerCase().endsWith(".webp")
                            || url.toLowerCase().endsWith(".bmp")) {

                        //Open in Image Library
                        Intent intent = new Intent(Opennotification.this, ImageViewerActivity.class);
                        // Image links, matched by a lowercase suffix test on the whole URL, open
                        // in ImageViewerActivity with the current page title; an address such as
                        // photo.png?w=2 does not end in .png and falls through to the later tests.
                        intent.putExtra("IMAGE_URL", url);
                        intent.putExtra("TITLE_FROM_WEBVIEW", wv.getTitle());
                        startActivity(intent);
                        return true;

                    } else if (url.contains("imgur.com") || url.contains("easkbd.com") || url.contains("prebd.ovh") ||
                            url.contains("netlify.app") || url.contains("imgbox.com") || url.contains("imageshack.com") ||
                            url.contains("postimg.cc") || url.contains("allthepics.net") || url.contains("yolacdn.net")
                            || url.contains("websimages.com")) {
                        //Block links to image hosts
                        return true;

                    } else if (url.contains("mediafire.com")
                            || url.contains("chakri.com")
                            || url.contains("bdjobs.com")
                            || url.contains("nrbjobs.com")
                            || url.contains("mega.nz")
                            || url.contains("4shared.com")
                            || url.contains("zippyshare.com")
                            || url.contains("daraz.com.bd")
                            || url.contains("bit.ly")
                            || url.contains("cutt.ly")
                            || url.contains("careergui.de")
                            || url.contains("tinyurl.com")
                            || url.contains("rebrand.ly")
                            || url.contains("depositfiles.com")
                            || url.contains("slideshare.net")
                            || url.contains("thedailystar.net")
                            || url.contains("prothomalo.com")
                            || url.contains("bdnews24.com")
                            || url.contains("daily-sun.com")
                            || url.contains("observerbd.com")
                            || url.contains("theindependentbd.com")
                            || url.contains("thebangladeshtoday.com")
                            || url.contains("banglanews24.com")
                            || url.contains("youtube.com")
                            || url.contains("youtu.be")
                            || url.contains("teletalk.com.bd")
                            || url.contains("bb.org.bd")
                            || url.contains("gov.bd")
                            || url.contains("twitter.com")
                            || url.contains("facebook.com")
                            || url.contains("messenger.com")
                            || url.contains("whatsapp.com")
                            || url.contains("instagram.com")
                            || url.contains("fb.com")
                            || url.contains("play.google.com")
                            || url.contains("brac.net")
                            || url.contains("telegram.org")
                            || url.contains("telegram.me")) {

                        //Open in an external app
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Links to the listed hosts are handed to an outside app. The contains
                        // tests match anywhere in the URL, query included, and resolveActivity is
                        // checked first so a missing handler gives a toast rather than an
                        // exception.
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(Opennotification.this, "Unable to perform the action. No suitable app found", Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    } else if (url.contains("jobcircularappmodeltest.com")) {

                        // A marker URL opens the model-test page, behind an interstitial when one
                        // is ready; the marker URL itself is never loaded.
                        if (interstitial != null) {
                            interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    wv.loadUrl(model_test);
                                    if (interstitial == null) {
                                        loadAds();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Set the ad reference to null so you don't show the
                                    // ad a second time.
                                    interstitial = null;
                                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                                }
                            });
                            interstitial.show(Opennotification.this);
                        } else {
                            wv.loadUrl(model_test);
                            if (interstitial == null) {
                                loadAds();
                            }
                        }
                        return true;
                    } else if (url.contains("enabledownloadoptiontodownloadfile.com")) {
                        // The marker only raises the storage permission request; the system
                        // reports the answer to the activity's permission callback under
                        // STORAGE_REQUEST_CODE.
                        ActivityCompat.requestPermissions(Opennotification.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                        return true;
                    } else if (url.contains("jobcircularappkson.com")) {
                        // Sets the keep-screen-on window flag directly without touching the saved
                        // screenOn preference, so the menu toggle and the next launch still see
                        // the stored value.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        Toast.makeText(Opennotification.this, "জাগ্রত স্ক্রিন চালু করা হল\n" +
                                "Keep Screen On is Enabled.", Toast.LENGTH_LONG).show();
                        return true;

                    } else if (url.contains("jobcircularappksoff.com")) {

                        // Clears the window flag, again leaving the stored screenOn preference as
                        // it was.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        Toast.makeText(Opennotification.this, "জাগ্রত স্ক্রিন বন্ধ করা হল\n" +
                                "Keep Screen On is Disabled", Toast.LENGTH_LONG).show();
                        return true;

                    } else if (url.contains("jobcircularappnosetting.com")) {
                        // Opens the settings screen while the WebView stays on its current page.
                        startActivity(new Intent(Opennotification.this, SettingActivity.class));
                        return true;

                    } else if (url.contains("onlinestudybd.com") || url.contains("prebd.link") || url.contains("shorturl.at") || url.contains("rb.gy")) {

                        // For these hosts the link is not opened; a dialog offers to share or copy
                        // the page title and URL. If building or showing the dialog throws, a
                        // fixed share text about the app is sent through the chooser instead.
                        try {

                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(Opennotification.this);
                            builder.setIcon(R.drawable.ic_share_blue_24dp);
                            builder.setTitle("Share this post");
                            builder.setMessage("\u09aa\u09cb\u09b8\u09cd\u099f \u099f\u09bf \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8 \u0985\u09a5\u09ac\u09be \u09b2\u09bf\u0982\u0995 \u0995\u09aa\u09bf \u0995\u09b0\u09c1\u09a8 ");

                            builder.setPositiveButton("Share", (dialog, which) -> {

                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, wv.getTitle() + "\n" + url);
                                sharingIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sharingIntent, "Share using..."));
                            });

                            builder.setNeutralButton("Cancel", (dialog, which) -> dialog.cancel());
                            builder.setNegativeButton("Copy", (dialog, which) -> {
                                // The copied text is the page title, a newline, then the link that
                                // was tapped.
                                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("label", wv.getTitle() + "\n" + url);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(Opennotification.this, " \u09aa\u09cb\u09b8\u09cd\u099f \u098f\u09b0 \u09b2\u09bf\u0982\u0995 \u099f\u09bf \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u099b\u09c7\nLink of this post has been copied", Toast.LENGTH_SHORT).show();
                            });

                            builder.show();
                        } catch (Exception e) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, " Job Circular");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Job Circular, Exam Notice and Job Preparation- https://share.example");
                            startActivity(Intent.createChooser(shareIntent, "Share Using..."));
                        }
                        return true;

                    } else if (url.contains("jobcircularappcacheclear.com")) {
                        // Opens this app's system details screen, where the user can clear its
                        // cache; if no such screen exists, a toast gives the same instruction.
                        try {
                            Intent intent = new Intent()
                                    .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.parse("package:" + Opennotification.this.getPackageName()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast toast = Toast.makeText(Opennotification.this, "Open Application Setting. And Clear Cache", Toast.LENGTH_LONG);
                            toast.show();
                        }
                        return true;

                    } else if (url.contains("jobcircularcacheclear.com")) {
                        // Passes the app's internal cache directory to MainActivity.deleteDir,
                        // then reports success without checking any result.
                        try {
                            MainActivity.deleteDir(getCacheDir());
                            Toast.makeText(Opennotification.this, "Cleared basic cache", Toast.LENGTH_LONG).show();

                        } catch (ActivityNotFoundException e) {
                            Toast toast = Toast.makeText(Opennotification.this, "Open Application Setting. And Clear Cache", Toast.LENGTH_LONG);
                            toast.show();
                        }
                        return true;

                    } else if (url.contains("jobcircularnotifipermission.com")) {
                        // The app_package and app_uid extras serve older notification-settings
                        // screens and EXTRA_APP_PACKAGE serves newer ones, so all three are set on
                        // the one intent.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);

                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        startActivity(intent);
                        return true;

                    } else if (url.startsWith("mailto:")
                            || url.startsWith("sms:")
                            || url.startsWith("smsto:")) {

                        // mailto:, sms: and smsto: links go to a SENDTO intent, which opens a
                        // composer with the recipient already filled in.
                        try {
                            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Opennotification.this, "No email app found", Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    } else if (url.startsWith("tel:")) {
                        // tel: links open the dialer with the number filled in; no call is placed.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Opennotification.this, "No email app found", Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    } else if (url.startsWith("geo:")) {
                        // geo: links are offered to any app that can view a location.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Opennotification.this, "No email app found", Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    } else if (url.contains("prm_opn_inapp")) {

                        // Links marked for in-app opening load in Openbookmark, which receives the
                        // address in the urlad extra.
                        Intent notificationIntent = new Intent(Opennotification.this, Openbookmark.class);
                        notificationIntent.putExtra("urlad", url);
                        Opennotification.this.startActivity(notificationIntent);
                        return true;

                    } else if (url.contains("sutm_openinside_withad")) {

                        // Same hand-off to Openbookmark as the previous branch, but behind an
                        // interstitial when one is ready.
                        if (interstitial != null) {
                            interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Intent notificationIntent = new Intent(Opennotification.this, Openbookmark.class);
                                    notificationIntent.putExtra("urlad", url);
                                    Opennotification.this.startActivity(notificationIntent);
                                    if (interstitial == null) {
                                        loadAds();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Set the ad reference to null so you don't show the
                                    // ad a second time.
                                    interstitial = null;
                                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                                }
                            });
                            interstitial.show(Opennotification.this);
                        } else {
                            Intent notificationIntent = new Intent(Opennotification.this, Openbookmark.class);
                            notificationIntent.putExtra("urlad", url);
                            Opennotification.this.startActivity(notificationIntent);
                            if (interstitial == null) {
                                loadAds();
                            }
                        }
                        return true;
                    } else if (url.contains("imgulr_imgviewer")) {

                        // A marker in the URL forces the image viewer even when the address has no
                        // image suffix.
                        Intent intent = new Intent(Opennotification.this, ImageViewerActivity.class);
                        intent.putExtra("IMAGE_URL", url);
                        intent.putExtra("TITLE_FROM_WEBVIEW", wv.getTitle());
                        startActivity(intent);
                        return true;
                    } else if (url.contains("spram_owith_brorapp")) {

                        // A marker in the URL forces an outside app, with the same handler check
                        // as the host list above.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(Opennotification.this, "Unable to perform the action. No suitable app found", Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    } else if (url.contains("utmsource_jc_share")) {

                        // Same share-or-copy dialog as the short-link branch, triggered here by a
                        // marker in the URL.
                        try {
                            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(Opennotification.this);
                            alertDialogBuilder.setIcon(R.drawable.ic_share_blue_24dp);
                            alertDialogBuilder.setTitle("Share this post");
                            alertDialogBuilder.setMessage("\u09aa\u09cb\u09b8\u09cd\u099f \u099f\u09bf \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8 \u0985\u09a5\u09ac\u09be \u09b2\u09bf\u0982\u0995 \u0995\u09aa\u09bf \u0995\u09b0\u09c1\u09a8 ");

                            alertDialogBuilder.setPositiveButton("Share", (dialog, which) -> {

                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, wv.getTitle() + "\n" + url);
                                sharingIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sharingIntent, "Share using..."));
                            });

                            alertDialogBuilder.setNeutralButton("Cancel", (dialog, which) -> dialog.cancel());
                            alertDialogBuilder.setNegativeButton("Copy", (dialog, which) -> {
                                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("label", wv.getTitle() + "\n" + url);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(Opennotification.this, " \u09aa\u09cb\u09b8\u09cd\u099f \u098f\u09b0 \u09b2\u09bf\u0982\u0995 \u099f\u09bf \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u099b\u09c7\nLink of this post has been copied", Toast.LENGTH_SHORT).show();
                            });

                            alertDialogBuilder.show();
                        } catch (Exception e) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, " Job Circular");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Job Circular, Exam Notice and Job Preparation- https://share.example");
                            startActivity(Intent.createChooser(shareIntent, "Share Using..."));
                        }
                        return true;

                    } else if (url.contains("jobcircularaddtofav.com")) {
                        // Toggles the current page in the favorites database; see
                        // handleAddToFavorites.
                        handleAddToFavorites();
                        return true;
                    } else if (url.contains("jobcircularappdlist.com")) {
                        viewDownlaodLists();
                        return true;
                    } else if (url.contains("exitjobcircularapp.com")) {
                        showExitDialog();
                        return true;
                    } else if (url.contains("jcopennotificationlist.com")) {
                        startActivity(new Intent(Opennotification.this, NotificationListActivity.class));
                        return true;
                    } else if (url.contains("jobcircularappretrybtn.com")) {
                        // The retry marker steps back one history entry; with no history it does
                        // nothing and the page stays.
                        if (wv.canGoBack()) {
                            wv.goBack();
                        }
                        return true;
                    }
                    // A URL that matched none of the tests is loaded by the WebView as usual.
                    return false;
                }
                // Reached only when the extension is null; the navigation is dropped.
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // Records the page being started so the bookmark toggle acts on it, and
                // invalidates the menu so onPrepareOptionsMenu refreshes the favorite icon and
                // titles for the new page.
                mypage = url;
                invalidateOptionsMenu();
            }


            @SuppressLint("SetTextI18n")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // The error layout is inflated without a parent and attached to the WebView's own
                // parent, taking the place of the WebView, which is hidden along with the banner.
                LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View errorView = inflater.inflate(R.layout.error_connection, null);
                TextView textView = errorView.findViewById(R.id.error_description);
                textView.setText(description);

                // Hide the banner and the WebView, then show the error view
                adView.setVisibility(View.GONE);
                ViewGroup parentView = (ViewGroup) view.getParent();
                view.setVisibility(View.GONE);
                parentView.addView(errorView);

                Button retryButton = errorView.findViewById(R.id.retry_button);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry clears the shown content, loads an empty document so the old page
                        // does not linger, reloads the failing URL, makes the WebView and banner
                        // visible again and detaches the error view.
                        view.clearView();
                        wv.loadUrl("javascript:document.open();document.close();");
                        view.loadUrl(failingUrl);
                        view.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        ((ViewGroup) errorView.getParent()).removeView(errorView);
                    }
                });

                Button goBackButton = errorView.findViewById(R.id.go_Back_button);
                goBackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Going back works only when history exists; it also removes the error
                        // view and restores the views, while with no history the error view stays
                        // and a toast says so.
                        if (wv.canGoBack()) {
                            wv.goBack();

                            view.clearView();
                            parentView.removeView(errorView);
                            view.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(Opennotification.this, "Nothing to go back", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Each load error is sent to Crashlytics both as a log line and as a non-fatal
                // exception carrying the failing URL, the description and the URL the WebView now
                // reports.
                String errorMessage = "Error loading URL: " + failingUrl +
                        "\nError Description: " + description +
                        "\nCurrent URL: " + wv.getUrl();

                FirebaseCrashlytics.getInstance().log(errorMessage);
                FirebaseCrashlytics.getInstance().recordException(new Throwable(errorMessage));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {

                Log.d("CHECK", "onReceivedSslError");

                AlertDialog alertDialog = new AlertDialog.Builder(Opennotification.this).create();
                // The primary error picks the first line of the message; any code not listed here
                // falls to the generic certificate text.
                int errorCode = e.getPrimaryError();
                String message;
                switch (errorCode) {
                    case SslError.SSL_NOTYETVALID:
                        message = "NET:: The certificate is not yet valid.\n";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "NET:: The certificate has expired.\n";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "NET:: The certificate Hostname mismatch.\n";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "NET:: The certificate authority is not trusted.\n";
                        break;
                    default:
                        message = "NET:: Certificate error.\n";
                        break;
                }

                message += "\nUnable to establish a secure connection. The website's security certificate may be invalid or expired.";
                message += "\n\nThe page will not be loaded.";

                alertDialog.setTitle("Security Alert - SSL Certificate Error");
                alertDialog.setMessage(message);
                // Both buttons cancel the load: a page whose certificate failed is never shown.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("CHECK", "Button ok pressed");
                        handler.cancel();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("CHECK", "Button cancel pressed");
                        handler.cancel();
                    }
                });
                alertDialog.show();
            }

        });
    }

    /**
     * Offers two ways to reach downloaded files: the system downloads screen, checked with
     * resolveActivity before starting, or a VIEW intent on the public Downloads folder, where a
     * missing handler is caught and reported.
     */
    private void viewDownlaodLists() {
        MaterialAlertDialogBuilder alertDialogBuilder = new
                MaterialAlertDialogBuilder(Opennotification.this);
        alertDialogBuilder.setIcon(R.drawable.ic_download_setting);
        alertDialogBuilder.setTitle("Manage Downloads");
        alertDialogBuilder.setMessage(getString(R.string.view_download_message)
        );
        alertDialogBuilder.setPositiveButton("Download Manager", (dialog, which) -> {
            // Open Android Download Manager
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(Opennotification.this, "No application available to view downloads.\nOpen your device Download folder to view downloaded files.", Toast.LENGTH_LONG).show();
            }
        });
        alertDialogBuilder.setNeutralButton("Cancel", (dialog, which) -> dialog.cancel());
        alertDialogBuilder.setNegativeButton("Download Folder", (dialog, which) -> {
            // Open downloaded folder
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
            intent.setDataAndType(uri, "*/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Opennotification.this, "No application available to open the Download folder.", Toast.LENGTH_LONG).show();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Asks the consent SDK for fresh state, shows the consent form if one is required, and starts
     * the ads SDK once ads may be requested. The check after the request reads the state stored
     * from an earlier session, so ads can start without waiting for the network reply.
     */
    private void requestConsentForm() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(Opennotification.this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this, formError -> {
                                // A form error is only logged; the canRequestAds check still runs,
                                // so consent given earlier can still start ads.
                                if (formError != null) {
                                    Log.w(TAG, String.format("%s: %s",
                                            formError.getErrorCode(),
                                            formError.getMessage()));
                                }
                                if (this.consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            });
                },
                requestConsentError -> Log.w(TAG, String.format("%s: %s",
                        requestConsentError.getErrorCode(),
                        requestConsentError.getMessage())));

        if (this.consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and goes on to
        // initialize the SDK.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
    }

    /**
     * Shows "An error occurred" with the description on the snackBarTOp view, with an action that
     * opens showReportDialog for the same failure.
     */
    private void showSnackbarerror(View view, String msg, String failingUrl, String description) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.snackBarTOp), "An error occurred: " + description, Snackbar.LENGTH_LONG);
        // Set the action text for the Snackbar
        String actionText = "Send This Error Report";
        snackbar.setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(failingUrl, description);
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#f9ff00"));
        snackbar.setTextColor(Color.WHITE);
        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.fbcolor));
        snackbar.show();
    }

    /**
     * Opens a mail composer addressed to support with the error description in the body; when no
     * app handles mailto, an outside web page opens instead.
     */
    private void showReportDialog(String url, String description) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:support@mail.example";
        sendIntent.setData(Uri.parse(uriText));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Error Report");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\nError Description: " + description);
        try {
            startActivity(sendIntent);
            sendIntent.setData(null);
        } catch (ActivityNotFoundException e) {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            facebookIntent.setData(Uri.parse("https://www.facebook.com/groups/examplegroup"));
            startActivity(facebookIntent);
        }
    }

    /**
     * Converts the container width from pixels to density-independent pixels for an adaptive
     * banner; for example 1080 px at density 2.75 gives 392 dp after truncation. A width of 0
     * means the container is not laid out yet, so the full screen width is used.
     */
    @NonNull
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get Current Orientation Adaptive banner Ad sizes
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a new banner sized by getAdSize and swaps it into the container in place of the one
     * added in onCreate; it runs from the first layout pass after consent, when the container
     * width is known.
     */
    private void loadBanner() {
        adView = new AdView(this);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        adView.setAdUnitId(getString(R.string.activity_opennotification_banner_ad));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * The callback every interstitial is shown with. An ad that cannot be shown is dropped, and
     * the action goes on as after a dismiss.
     */
    private abstract class InterstitialCallback extends FullScreenContentCallback {
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Clearing the reference before the dismissal handler runs makes that handler's null
            // check request a new ad.
            interstitial = null;
            onAdDismissedFullScreenContent();
        }
    }

    /**
     * Requests one interstitial; success stores it in interstitial and failure leaves the field
     * null, so gated actions run at once until an ad arrives.
     */
    private void loadAds() {
        // No ad is requested until consent allows it.
        if (!consentInformation.canRequestAds()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.activity_opennotification_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    /**
     * Queues the URL with the system DownloadManager and adds the WebView's cookies for that URL
     * as a header, so a file behind a login downloads with the same session.
     */
    private void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("cookie",
                CookieManager.getInstance().getCookie(url));

        // The name is guessed from the URL; when it ends in .bin but the URL does not, the .bin is
        // removed, so a guessed notice.bin becomes notice.
        String fileName = URLUtil.guessFileName(url, null,
                MimeTypeMap.getFileExtensionFromUrl(url)); //Create a name for file before downloading

        if (fileName.endsWith(".bin") && !url.endsWith(".bin")) {
            fileName = fileName.replace(".bin", "");
        }


        File file = new File(Environment.getExternalStorageDirectory(), fileName);

        request.setDescription("From Job Circular");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // setDestinationInExternalPublicDir replaces the destination set on this line, so the file
        // is saved in the public Downloads folder under fileName.
        request.setDestinationUri(Uri.fromFile(file));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // enqueue starts the transfer with the request as configured above, including a
        // notification that stays after completion.
        manager.enqueue(request);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Toast.makeText(this, "Starting download...", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        // Only a long press on an image, or on an image inside a link, adds a menu item; other
        // targets add nothing.
        super.onCreateContextMenu(menu, view, info);

        WebView.HitTestResult hr = wv.getHitTestResult();

        if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle("Image Option");
            menu.setHeaderIcon(R.drawable.ic_image_24);
            menu.add(0, 1, 0, "Download  Image").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // do download
                    final String DownloadImageURL = hr.getExtra();

                    // For these hit types getExtra holds the image source URL; a value that is not
                    // a valid URL makes the item return false with nothing done.
                    if (URLUtil.isValidUrl(DownloadImageURL)) {

                        // The ad, permission and download steps mirror the document-download
                        // branch of the URL router.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            if (interstitial != null) {
                                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        startDownload(DownloadImageURL);
                                        if (interstitial == null) {
                                            loadAds();
                                        }
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Set the ad reference to null so you don't show the
                                        // ad a second time.
                                        interstitial = null;
                                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                                    }
                                });
                                interstitial.show(Opennotification.this);
                            } else {

                                startDownload(DownloadImageURL);
                                if (interstitial == null) {
                                    loadAds();
                                }
                            }
                        }else {
                            Dexter.withContext(Opennotification.this)
                                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .withListener(new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted(PermissionGrantedResponse response) {
                                            if (interstitial != null) {
                                                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        startDownload(DownloadImageURL);
                                                        if (interstitial == null) {
                                                            loadAds();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdShowedFullScreenContent() {
                                                        // Set the ad reference to null so you don't show the
                                                        // ad a second time.
                                                        interstitial = null;
                                                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                                                    }
                                                });
                                                interstitial.show(Opennotification.this);
                                            } else {

                                                startDownload(DownloadImageURL);
                                                if (interstitial == null) {
                                                    loadAds();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onPermissionDenied(PermissionDeniedResponse response) {
                                            Toast.makeText(getApplicationContext(), "Permission is required to download file.", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        }

                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown and after each invalidateOptionsMenu; the screen titles
        // come from the current screenOn and nightMode values.
        MenuItem keepAwakeItem = menu.findItem(R.id.keep_screen_on);
        MenuItem dimLightItem = menu.findItem(R.id.enable_night_mode);
        if (!screenOn) {
            keepAwakeItem.setTitle("Enable Keep Screen On");
        } else {
            keepAwakeItem.setTitle("Disable Keep Screen On");
        }
        if (!nightMode) {
            dimLightItem.setTitle("Enable Dim Light");
        } else {
            dimLightItem.setTitle("Disable Dim Light");
        }

        // this method is called right before the menu is shown
        MenuItem item = menu.findItem(R.id.add_tofavfromnot);
        String title = wv.getTitle();
        String url = wv.getUrl();
        // The database is opened just for this check; a true result from checkEvent offers Add,
        // matching handleAddToFavorites, which adds the page when checkEvent returns true.
        mDbHelper = new FavDbAdapter(this);
        mDbHelper.open();

        if (mDbHelper.checkEvent(title, url, url, Provider.WEBVIEW)) {
            item.setTitle(" Add to Favorite");
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_border_24));
        } else {
            item.setTitle("Remove from Favorite");
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_24));
        }
        try {
            mDbHelper.close();
        } catch (Exception ignored) {
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.opennotification_menu, menu);
        MenuItem help_close_task = menu.findItem(R.id.help_close_task);
        MenuItem close_from_task = menu.findItem(R.id.close_from_task);
        // The close-task items show only when this activity is the root of its task, where
        // finishAndRemoveTask also takes the task off the recent list.
        if (isTaskRoot()) {
            close_from_task.setVisible(true);
            help_close_task.setVisible(true);
        } else {
            close_from_task.setVisible(false);
            help_close_task.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar close icon goes home, the same as a back press with no page history.
            case android.R.id.home:
                handleGoHome();
                return true;
            case R.id.home_from_notification:
                // Starts MainActivity without the flags handleGoHome uses, then closes this
                // screen.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.reload_open_notification:
                try {
                    wv.reload();
                } catch (Exception ignored) {
                    //ignored
                }
                return true;
            case R.id.forward_open_notification:
                if (wv.canGoForward()) {
                    wv.goForward();
                } else {
                    Toast.makeText(this, "Nothing to go further!", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.action_bookmark:

                // The bookmark store is two parallel JSON arrays; this item adds mypage to it or,
                // if already present, removes it.
                SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String linksList = sharedPreferences.getString(WEB_LINKS, null);
                // If either key is missing, the toggle takes the first-bookmark branch further
                // down.
                String titleList = sharedPreferences.getString(WEB_TITLE, null);

                // Check if both lists are not null
                if (linksList != null && titleList != null) {
                    // Convert JSON strings back to ArrayLists
                    Gson gson = new Gson();
                    ArrayList<String> linksArrayList = gson.fromJson(linksList, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> titleArrayList = gson.fromJson(titleList, new TypeToken<ArrayList<String>>() {
                    }.getType());

                    // Example: links [a, b] and titles [A, B] with mypage b give index 1, leaving
                    // [a] and [A].
                    if (linksArrayList.contains(mypage)) {

                        // The title at the link's own place goes with it, so the lists stay aligned.
                        int index = linksArrayList.indexOf(mypage);
                        linksArrayList.remove(index);
                        titleArrayList.remove(index);

                        // Save both ArrayLists as JSON strings in SharedPreferences
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        String jsonLinks = gson.toJson(linksArrayList);
                        String jsonTitle = gson.toJson(titleArrayList);
                        editor.putString(WEB_LINKS, jsonLinks);
                        editor.putString(WEB_TITLE, jsonTitle);
                        editor.apply();
                        Toast.makeText(this, "Removed from Favourite", Toast.LENGTH_SHORT).show();
                    } else {

                        // Add the item to the ArrayList
                        linksArrayList.add(mypage);

                        // Add the corresponding title
                        titleArrayList.add(wv.getTitle() != null ? wv.getTitle().trim() : null);

                        // Save both ArrayLists as JSON strings in SharedPreferences
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Both arrays grew by one, so their positions stay aligned; a missing page
                        // title is stored as null.
                        String jsonLinks = gson.toJson(linksArrayList);
                        String jsonTitle = gson.toJson(titleArrayList);
                        editor.putString(WEB_LINKS, jsonLinks);
                        editor.putString(WEB_TITLE, jsonTitle);
                        editor.apply();
                        Toast.makeText(this, "Added to Favourite", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Create ArrayLists
                    ArrayList<String> linksArrayList = new ArrayList<>();
                    // With either key absent, both keys are rewritten as one-element lists holding
                    // the current page and its title.
                    ArrayList<String> titleArrayList = new ArrayList<>();

                    // Add items to the ArrayLists
                    linksArrayList.add(mypage);
                    titleArrayList.add(wv.getTitle());

                    // Save both ArrayLists as JSON strings in SharedPreferences
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String jsonLinks = gson.toJson(linksArrayList);
                    String jsonTitle = gson.toJson(titleArrayList);
                    editor.putString(WEB_LINKS, jsonLinks);
                    editor.putString(WEB_TITLE, jsonTitle);
                    editor.apply();
                    Toast.makeText(this, "Added to Favourite", Toast.LENGTH_SHORT).show();
                }
                return false;
            case R.id.add_tofavfromnot:
                handleAddToFavorites();
                return true;
            case R.id.close_from_task:
                // Finishes this activity and removes its whole task from the recent list.
                finishAndRemoveTask();
                return true;
            case R.id.help_close_task:
                // Show an AlertDialog with instructions
                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                dialog.setTitle(getString(R.string.title_help_close_task));
                dialog.setMessage(getString(R.string.message_help_close_task));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                return true;
            case R.id.keep_screen_on:
                // The window flag is set to the opposite of screenOn first; the branch below reads
                // the old value to pick the icon and title, then flips screenOn and saves it.
                awakeMode(!screenOn);
                if (screenOn) {
                    item.setIcon(R.drawable.ic_enable_keep_screen_on);
                    item.setTitle("Enable Keep Screen On");
                    Toast.makeText(this, "Keep Screen On is Disabled\nজাগ্রত স্ক্রিন বন্ধ করা হল ", Toast.LENGTH_LONG).show();
                    screenOn = false;
                    usersPref.edit().putBoolean("screenOn", screenOn).apply();
                } else {
                    item.setIcon(R.drawable.ic_disable_keep_screen_on);
                    item.setTitle("Disable Keep Screen On");
                    Toast.makeText(this, "Keep Screen On is Enabled\nজাগ্রত স্ক্রিন চালু করা হল", Toast.LENGTH_LONG).show();
                    screenOn = true;
                    usersPref.edit().putBoolean("screenOn", screenOn).apply();
                }
                return true;
            case R.id.enable_night_mode:
                // Dim light follows the same order: apply the new state, then use the old value
                // for the menu item, flip nightMode and save it.
                screenMode(!nightMode);
                if (nightMode) {
                    item.setTitle("Enable Dim Light");
                    item.setIcon(R.drawable.ic_baseline_brightness_auto_24);
                    nightMode = false;
                    usersPref.edit().putBoolean("nightMode", nightMode).apply();
                    Toast.makeText(this, "Dim Light Mode is Disabled", Toast.LENGTH_SHORT).show();
                } else {
                    item.setTitle("Disable Dim Light");
                    item.setIcon(R.drawable.ic_baseline_brightness_low_24);
                    nightMode = true;
                    usersPref.edit().putBoolean("nightMode", nightMode).apply();
                    Toast.makeText(this, "Dim Light Mode is Enabled", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.night_dark_theme:
                wv.loadUrl(night_mode);
                return true;
        }
        // Items not listed above are still reported as handled.
        return true;
    }

    /**
     * Toggles the shown page in the favorites database, using its URL for both link fields and its
     * title alongside. Database errors are logged and not shown to the user, the helper is closed
     * in finally, and the menu is refreshed so the favorite icon matches.
     */
    private void handleAddToFavorites() {
        String title = wv.getTitle();
        String url = wv.getUrl();

        mDbHelper = new FavDbAdapter(this);
        mDbHelper.open();
        try {
            if (mDbHelper.checkEvent(title, url, url, Provider.WEBVIEW)) {
                mDbHelper.addFavorite(title, url, url, Provider.WEBVIEW);
                Toast.makeText(this, getResources().getString(R.string.favorite_success), Toast.LENGTH_SHORT).show();
            } else {
                mDbHelper.deleteFav(url);
                Toast.makeText(this, getResources().getString(R.string.removed_from_favorite), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.e("FavDatabase", "Error performing database operation", e);
        }
        finally {
            try {
                if (mDbHelper != null) {
                    mDbHelper.close();
                }
            } catch (Exception e) {
                Log.e("FavDatabase", "Error performing database operation", e);
            }

        }
        invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        // The banner and the WebView are paused while the screen is hidden; onResume resumes both.
        if (adView != null) {
            adView.pause();
        }
        if (wv != null) {
            wv.onPause();
            Log.d("CHECK", "onPause in open notification");
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (wv != null) {
            wv.onResume();
            Log.d("CHECK", "onResume in open notification");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases resources in order: database helper, back callback, banner, then the WebView,
        // which is stopped, paused, detached from its parent, cleared of cache, history and form
        // data, and destroyed while no longer attached.
        if (mDbHelper!=null)
            mDbHelper.close();
        backButtonCallback.remove();
        if (adView != null) {
            adView.destroy();
        }
        if (wv != null) {
            // Pause WebView to stop media
            wv.stopLoading();
            wv.onPause();
            if (wv.getParent() != null && wv.getParent() instanceof ViewGroup) {
                ((ViewGroup) wv.getParent()).removeView(wv);
            }

            // Clear cache, history, and other data
            wv.clearCache(true);
            wv.clearHistory();
            wv.clearFormData();
            wv.removeAllViews();
            Log.d("CHECK", "destroy in open notification ");
            // Destroy WebView
            wv.destroy();

            wv = null;
        }
        super.onDestroy();
    }

    /**
     * Dim light sets this window's brightness to 0.01, one percent of full, and adds the
     * blur-behind flag; turning it off hands brightness back to the system setting and clears the
     * flag.
     */
    private void screenMode(Boolean dimLightEnabled) {
        if (dimLightEnabled) {
            //for decreasing brightness and set again when disabled
            WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
            layoutpars.screenBrightness = 0.01F;
            getWindow().setAttributes(layoutpars);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        } else {
            //for the system's orig. brightness
            WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
            layoutpars.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layoutpars);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
    }

    /**
     * Sets or clears keep-screen-on for this window only, so it ends when the screen closes.
     */
    private void awakeMode(Boolean keepScreenOnFlag) {
        if (keepScreenOnFlag) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task forward and removes
     * the activities above it rather than stacking a new copy; this screen then finishes.
     */
    private void handleGoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Back first walks the WebView history one page at a time; on the first page it goes home
     * instead of closing to whatever screen lies behind.
     */
    private void setupOnBackPressedCallback() {
        backButtonCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button press here
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    // If there is no history in the WebView, go home
                    handleGoHome();
                }
            }
        };

        // Registered against this activity's lifecycle, so the callback is active only while the
        // activity is started.
        getOnBackPressedDispatcher().addCallback(this, backButtonCallback);
    }


    /**
     * Yes calls finishAffinity, which closes this activity and those below it in the task that
     * share its affinity; No just dismisses the dialog.
     */
    private void showExitDialog() {

        MaterialAlertDialogBuilder alertDialogBuilder = new
                MaterialAlertDialogBuilder(Opennotification.this);
        alertDialogBuilder.setIcon(R.drawable.ic_warning_red_24dp);
        alertDialogBuilder.setTitle("Want to Exit!");
        alertDialogBuilder.setMessage("Are you sure to close the Job Circular Application?");
        alertDialogBuilder.setPositiveButton("Yes", (dialog, which) -> finishAffinity());
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.show();
    }

}
