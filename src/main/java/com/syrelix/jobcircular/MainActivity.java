/*
 * Runs a WebView reader for blog pages, with a navigation drawer, an options menu, banner and
 * interstitial ads, and an unread-notification badge. onCreate first asks for ad consent and
 * builds the banner once both layout and consent allow it. It then restores the saved screen flags
 * and lets iniwebview set up the WebView and install a client whose shouldOverrideUrlLoading sends
 * each tapped link to one place: a download, the image viewer, an external app, an app action
 * keyed by a marker host, or a plain load in the WebView. Many actions share the interstitial
 * field: a loaded ad is shown first and the action runs when it is dismissed; with no ad ready the
 * action runs at once and loadAds requests a new ad. The field mypage follows the page that last
 * started loading and feeds the preference-based favorites, while the lifecycle methods pair the
 * notification receiver and pause, resume and destroy the ads and the WebView.
 */
package com.syrelix.jobcircular;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.syrelix.jobcircular.bookmark.FavActivity;
import com.syrelix.jobcircular.bookmark.FavDbAdapter;
import com.syrelix.jobcircular.bookmark.Provider;
import com.syrelix.jobcircular.notificationlist.NotificationDbController;
import com.syrelix.jobcircular.notificationlist.NotificationListActivity;
import com.syrelix.jobcircular.notificationlist.NotificationModel;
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
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.messaging.FirebaseMessaging;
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

/**
 * Acts as the drawer's item listener: iniwebview passes this activity to
 * setNavigationItemSelectedListener, so every drawer tap arrives in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned from the layout in onCreate and set back to null in onDestroy after destroy() has
     * been called on it, so code that may run after onDestroy must not use it.
     */
    WebView wv;
    ProgressBar progressBar;
    ImageView image;
    Toolbar toolbar;
    ConnectionDetector cd;
    String url;
    /**
     * Application context, assigned in onCreate before the first initNotification call; the
     * receiver and onResume also pass through initNotification, which holds because onCreate
     * always runs before them.
     */
    private Context mContext;
    private RelativeLayout mNotificationView;
    private ImageView headerExit;
    /**
     * Registered for the local "new_notification" action in onResume and unregistered in onPause,
     * so the badge is refreshed only while the activity is in the foreground; it ignores the
     * intent's content and re-reads the unread count through initNotification.
     */
    private BroadcastReceiver newNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            View headerView = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);
            initNotification(headerView);
        }
    };
    /**
     * Holds one AdView at a time: onCreate adds a placeholder, and loadBanner empties the
     * container before adding the sized banner.
     */
    private FrameLayout adContainerView;
    private AdView mAdView;
    /**
     * Points first at the placeholder made in onCreate, which has no ad unit or size, and is
     * replaced by loadBanner; pause, resume and destroy in the lifecycle methods act on whichever
     * view the field holds at that moment.
     */
    private AdView adView;


    /**
     * Assigned by requestConsentForm during onCreate; the layout listener and loadAds call
     * canRequestAds on it, so requestConsentForm has to run before either of them.
     */
    private ConsentInformation consentInformation;
    // Use an atomic boolean to initialize the Google Mobile Ads SDK and load ads once.
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Set on the first layout pass that may request ads, so the banner is built only once, after
     * the container has a real width.
     */
    private boolean initialLayoutComplete = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wv= findViewById(R.id.wv) ;
        // This first load is replaced when iniwebview picks the start page a few lines further on;
        // here mypage still holds its initial home address.
        wv.loadUrl(mypage);
        // Long presses on the WebView now reach onCreateContextMenu, which offers the image
        // download entry.
        registerForContextMenu(wv);

        //consent from admob
        requestConsentForm();

        // Find the FrameLayout container for the BANNER ad
        adContainerView = findViewById(R.id.ad_view_containermain);
        // Initialize AdView and add it to the adContainerView
        adView = new AdView(this);
        // The bare AdView keeps the container occupied until loadBanner swaps in one that has a
        // size and an ad unit.
        adContainerView.addView(adView);
        // Add a ViewTreeObserver to listen for the completion of the initial layout
        ViewTreeObserver viewTreeObserver = adContainerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed and runs on every layout pass. Only the first pass
                // after consent allows ads loads the banner.
                if (!initialLayoutComplete && consentInformation.canRequestAds()) {
                    initialLayoutComplete = true;
                    loadBanner();
                }
            }
        });


        //for interstitial ads
        loadAds();


        // Setup toolbar
        toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be the action bar before iniwebview builds the drawer toggle around
        // it.
        setSupportActionBar(toolbar);



        cd = new ConnectionDetector(MainActivity.this);
        // Runs before iniwebview and before any menu handler can fire, because it assigns
        // usersPref, which handleNightMode and handleKeepScreenOn write to.
        restoreScreenState();
        // Reads the "openURL" and "urlbookmark" extras of the launch intent and installs the
        // link-routing client.
        iniwebview();

        ///============////notification navigation view///////
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        mNotificationView = headerView.findViewById(R.id.notificationView);
        headerExit = headerView.findViewById(R.id.headerExit);
        mContext = getApplicationContext();

        // initListener needs mNotificationView and headerExit, which are looked up just above.
        initListener();
        // Shows the unread badge at once; onResume refreshes it again when the activity comes to
        // the front.
        initNotification(headerView);

        // Ties back handling to this activity's lifecycle; onDestroy also removes the callback
        // explicitly.
        setupOnBackPressedCallback();

        // Must be assigned before showOneTimeDialogue runs, because its markDialogAsShown writes
        // through this field.
        sharedPreferences = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
        // The versioned key "dialog_shownv10" decides whether the first-run flow runs; changing
        // the key string makes every install run it once again, since the new key reads as false.
        boolean dialogShown = sharedPreferences.getBoolean("dialog_shownv10", false);

        if (!dialogShown) {
            // Subscribes to the notification topics, may show the permission snackbar, and then
            // records the flag so later launches skip this step.
            showOneTimeDialogue();
        }

    }

    /**
     * Asks the consent service for an update, shows the form when one is required, and starts the
     * Ads SDK once ads may be requested. The check after the asynchronous call covers consent
     * already stored from an earlier session, so the SDK can start without waiting for the update;
     * initializeMobileAdsSdk ignores any second call.
     */
    private void requestConsentForm() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // Runs after the consent status update succeeds. The form appears only when
                    // the service says one is required, and the listener is called either way, so
                    // the ads check inside it is always reached.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            formError -> {
                                // A form error is only logged with its code and message; the ads
                                // check below still runs and may start the SDK on the consent
                                // already stored.
                                if (formError != null) {
                                    // Handle the error.
                                    Log.w(
                                            "FirebaseCrashlytics",
                                            String.format(
                                                    "%s: %s",
                                                    formError.getErrorCode(),
                                                    formError.getMessage()));
                                }
                                if (consentInformation.canRequestAds()) {
                                    // Initialize the Google Mobile Ads SDK.
                                    initializeMobileAdsSdk();
                                }
                            });
                },
                formError -> {
                    // Handle the error.
                    Log.w("FirebaseCrashlytics",
                            String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));

                });

        if (consentInformation.canRequestAds()) {
            // Initialize the Google Mobile Ads SDK.
            initializeMobileAdsSdk();
        }
    }
    /**
     * Makes sure MobileAds.initialize runs at most once per activity instance, however many
     * consent paths reach this method.
     */
    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value: the first call sees false, stores true and goes
        // on, and every later call sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

    }

    /**
     * Wires the drawer header: the notification area opens the notification list and the exit icon
     * asks for confirmation before closing.
     */
    private void initListener() {
        mNotificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, NotificationListActivity.class));
            }
        });

        headerExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
    }


    /**
     * Chooses the start page from the launch intent, builds the drawer toggle, applies the WebView
     * settings and installs the progress and navigation clients. The plain WebViewClient set first
     * is replaced by the custom client at the end, so the custom routing is the one every later
     * navigation goes through.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void iniwebview() {


            wv.setWebViewClient(new WebViewClient());

            // Load the initial URL
            String urlFromIntent = getIntent().getStringExtra("openURL");
            // A missing extra, or one that is not http or https, falls back to mypage; a file: or
            // javascript: value is never loaded from here, because URLUtil.isNetworkUrl accepts
            // only the two web schemes.
            if (urlFromIntent  == null || !URLUtil.isNetworkUrl(urlFromIntent)) {
                wv.loadUrl(mypage);
            } else {
                wv.loadUrl(urlFromIntent);
            }
        //====================Drawer Layout===================////
            //for navigation drawer
            mDrawerLayout = findViewById(R.id.main_layout);
            // The toggle ties the toolbar's home button to the drawer, and syncState draws the
            // icon for the drawer's present open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close);
            mDrawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);


            // When both extras are present, this load is issued last and so replaces the one
            // chosen above.
            if (getIntent().getStringExtra("urlbookmark") != null) {
                String mydata = getIntent().getStringExtra("urlbookmark");
                if (URLUtil.isNetworkUrl(mydata)) {
                    wv.loadUrl(mydata);
                }
            }



            wv.getSettings().setJavaScriptEnabled(true);
            wv.setFocusable(true);
            wv.setFocusableInTouchMode(true);


            wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


            // LOAD_DEFAULT uses a cached copy while it is still valid and the network otherwise;
            // it is not an offline-first mode.
            wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            wv.getSettings().setDomStorageEnabled(true);
            wv.getSettings().setDatabaseEnabled(true);
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            wv.getSettings().setDisplayZoomControls(false);
            wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wv.getSettings().setSupportZoom(true);
            wv.getSettings().setBuiltInZoomControls(true);

            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            //for text editing save data
            wv.getSettings().setSaveFormData(true);

            // Force-dark is applied only when the installed WebView supports it; otherwise pages
            // keep their own colours whatever the system theme is.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so a
                // configuration with UI_MODE_NIGHT_YES gives FORCE_DARK_ON whatever the other
                // bits, such as the UI type, hold.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    WebSettingsCompat.setForceDark(wv.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                } else {
                    WebSettingsCompat.setForceDark(wv.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                }
            }

        progressBar = findViewById(R.id.progressBar);

        // Progress runs from 0 to 100: the bar is visible for any value below 100 and hidden at
        // 100, and onPageStarted shows it again for the next load.
        wv.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Custom WebViewClient to handle notable link navigation
        wv.setWebViewClient(new WebViewClient() {
            // Routes each navigation the WebView is about to make. The checks run from top to
            // bottom and the first match returns: true means the app handled or dropped the link
            // and the WebView stays on its page, false lets the WebView load the URL itself. Most
            // checks call contains on the whole URL, so a host or marker anywhere in it, even in
            // the query string, triggers its branch, and moving a branch changes which one wins.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url); // Get file extension from URL

                // Returning true drops the navigation entirely, so nothing loads for such a URL.
                if (fileExtension == null) {
                    // Check if the file extension is null before calling methods on it
                    return true;
                }

                // Get the MIME type for the file extension
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

                // Check if the file extension corresponds to a document or presentation file
                if (mimeType != null && (mimeType.toLowerCase().contains("pptx") || fileExtension.toLowerCase().contains("pdf") || fileExtension.toLowerCase().contains("doc") || fileExtension.toLowerCase().contains("docx") || fileExtension.toLowerCase().contains("ppt") || fileExtension.toLowerCase().contains("zip") || fileExtension.toLowerCase().contains("flv"))) {
                    // Show an interstitial ad before starting the download


                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            // Set up an interstitial ad callback

                            if (interstitial != null) {
                                // From Android 10 no storage permission is requested before a
                                // download. A loaded interstitial is shown first and the file is
                                // fetched when it is dismissed; InterstitialCallback also sends a
                                // failed show to the dismiss path, so the download starts in every
                                // case.
                                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Code to be executed when the interstitial ad is dismissed
                                        // Start the download
                                        startDownload(url);


                                        // The field was cleared when the ad appeared, so this
                                        // check normally passes and a fresh ad is requested for
                                        // the next gated action.
                                        if (interstitial == null) {
                                            //Reload ads
                                            loadAds();
                                        }
                                    }

                                    // Clearing the field as soon as the ad appears keeps the same
                                    // ad object from being shown twice, since an interstitial can
                                    // only be shown once; in-app messages are suppressed so none
                                    // appears over the ad.
                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                        // Called when fullscreen content is shown.
                                        interstitial = null;
                                        FirebaseInAppMessaging firebaseInAppMessaging =
                                                FirebaseInAppMessaging.getInstance();
                                        firebaseInAppMessaging.setMessagesSuppressed(true);
                                    }
                                });

                                // Show the interstitial ad
                                interstitial.show(MainActivity.this);
                            } else {
                                // If the interstitial ad is not loaded, proceed with the download
                                startDownload(url);

                                // With no ad ready the download starts at once, and a new ad is
                                // requested for the next time.
                                if (interstitial == null) {
                                    //Reload ads
                                    loadAds();
                                }
                            }

                    } else {

                        // Below Android 10 the download waits for WRITE_EXTERNAL_STORAGE through
                        // Dexter: the ad-then-download flow runs only in onPermissionGranted, and
                        // a denial shows a toast and downloads nothing.
                        Dexter.withContext(MainActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                // Permission for downloading is granted, now show the interstitial ad.

                                // Set up an interstitial ad callback

                                if (interstitial != null) {
                                    interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Code to be executed when the interstitial ad is dismissed

                                            // Start the download
                                            startDownload(url);

                                            if (interstitial == null) {
                                                //Reload ads
                                                loadAds();
                                            }
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {

                                            // Called when fullscreen content is shown.
                                            interstitial = null;
                                            FirebaseInAppMessaging firebaseInAppMessaging =
                                                    FirebaseInAppMessaging.getInstance();
                                            firebaseInAppMessaging.setMessagesSuppressed(true);
                                        }
                                    });

                                    // Show the interstitial ad
                                    interstitial.show(MainActivity.this);
                                } else {
                                    // If the permission is granted but the interstitial ad is not loaded, proceed with the download
                                    startDownload(url);

                                    if (interstitial == null) {
                                        //Reload ads
                                        loadAds();
                                    }
                                }
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                // Handle permission denial if needed
                                Toast.makeText(getApplicationContext(), "Permission is required to download file.", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                // Going on with the request without extra explanation lets the
                                // system permission dialog appear again after an earlier denial.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();
                    }

                    // Every document-type link stops here whichever branch ran, so the WebView
                    // never navigates to the file itself.
                    return true; // Return true to indicate that the link has been handled
                }
                // Open image links in the image viewer
                if(url.toLowerCase().endsWith(".jpg")|| url.toLowerCase().endsWith(".jpeg") || url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".gif") || url.toLowerCase().endsWith(".webp")|| url.toLowerCase().endsWith(".bmp"))
                {
                    // Only the end of the URL is tested, so "photo.jpg?w=600" does not match and
                    // goes on to the checks below; the page title is passed along with the image
                    // URL.
                    Intent intent = new Intent(MainActivity.this,ImageViewerActivity.class);
                    intent.putExtra("IMAGE_URL", url);
                    intent.putExtra("TITLE_FROM_WEBVIEW", wv.getTitle());
                    startActivity(intent);

                    return true;
                }
                // Links to image hosts are swallowed
                if (url.contains("imgur.com") || url.contains("easkbd.com") || url.contains("prebd.ovh") || url.contains("netlify.app")|| url.contains("imgbox.com")|| url.contains("imageshack.com")|| url.contains("postimg.cc")|| url.contains("allthepics.net")|| url.contains("yolacdn.net") || url.contains("websimages.com")) {
                    // Handle notable link
                    return true; // Return true to indicate that the link has been handled
                }
                else {
                    // These links are directed to external apps
                    if (url.contains("mediafire.com") || url.contains("chakri.com") || url.contains("bdjobs.com") || url.contains("nrbjobs.com")  || url.contains("mega.nz") || url.contains("4shared.com")|| url.contains("zippyshare.com") || url.contains("daraz.com.bd")|| url.contains("bit.ly")|| url.contains("cutt.ly")|| url.contains("careergui.de")|| url.contains("tinyurl.com")|| url.contains("rebrand.ly") || url.contains("depositfiles.com")|| url.contains("slideshare.net")|| url.contains("thedailystar.net")|| url.contains("prothomalo.com")|| url.contains("bdnews24.com")|| url.contains("daily-sun.com")
                            || url.contains("observerbd.com")|| url.contains("theindependentbd.com")|| url.contains("thebangladeshtoday.com")|| url.contains("banglanews24.com")|| url.contains("youtube.com")|| url.contains("youtu.be")|| url.contains("teletalk.com.bd")|| url.contains("bb.org.bd")|| url.contains("gov.bd")|| url.contains("twitter.com") || url.contains("facebook.com")|| url.contains("messenger.com") || url.contains("whatsapp.com")|| url.contains("instagram.com")
                            || url.contains("fb.com")|| url.contains("play.google.com")|| url.contains("brac.net") || url.contains("telegram.org") || url.contains("telegram.me")) {
                        // Handle notable link
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Links to the image hosts in the list just above return true with no
                        // action, so they neither load nor open anywhere. Links matching this
                        // second list leave the app through ACTION_VIEW and open in whichever app
                        // claims them.
                        intent.setData(Uri.parse(url));
                        // resolveActivity checks that some app can take the intent before it is
                        // started; with none, the user gets a toast instead.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "Unable to perform the action. No suitable app found", Toast.LENGTH_SHORT).show();
                        }
                        return true; // Return true to indicate that the link has been handled
                    }
                    // This marker triggers an ad-gated load of the fixed model_test page, not of
                    // the tapped URL itself.
                    if(url.contains("jobcircularappmodeltest.com")){
                        if (interstitial != null) {
                            interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Code to be executed when the interstitial ad is dismissed


                                    wv.loadUrl(model_test);

                                    if (interstitial == null) {
                                        //Reload ads
                                        loadAds();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    // Called when fullscreen content is shown.
                                    interstitial = null;
                                    FirebaseInAppMessaging firebaseInAppMessaging =
                                            FirebaseInAppMessaging.getInstance();
                                    firebaseInAppMessaging.setMessagesSuppressed(true);
                                }
                            });


                            // Show the interstitial ad
                            interstitial.show(MainActivity.this);
                        } else {
                            // If the interstitial ad is not loaded, directly open the URL in the WebView

                            wv.loadUrl(model_test);
                            if (interstitial == null) {
                                //Reload ads
                                loadAds();
                            }
                        }

                        return true;
                    }
                    // Asks for the storage permission on Android 6 and later; on older versions
                    // only a toast is shown. The answer arrives in onRequestPermissionsResult
                    // under STORAGE_REQUEST_CODE.
                    if(url.contains("enabledownloadoptiontodownloadfile.com")) {
                        //if API is less that 23 don't have to get permission
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Toast.makeText(MainActivity.this, "You don't need this permission", Toast.LENGTH_SHORT).show();
                            return true;
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
                            return true;
                        }
                    }
                    // Only the window flag changes here; screenOn and the saved "screenOn"
                    // preference keep their values, so the menu title and the next launch still
                    // follow the stored flag.
                    if(url.contains("jobcircularappkson.com")) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        Toast.makeText(MainActivity.this, "জাগ্রত স্ক্রিন চালু করা হল\nKeep Screen On is Enabled.", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if(url.contains("jobcircularappksoff.com")) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        Toast.makeText(MainActivity.this, "জাগ্রত স্ক্রিন বন্ধ করা হল\nKeep Screen On is Disabled", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    // Opens the settings screen in place of loading the marker URL.
                    if(url.contains("jobcircularappnosetting.com")) {
                        Intent settingIntent=new Intent(MainActivity.this,SettingActivity.class);
                        startActivity(settingIntent);
                        return true;
                    }
                    // Links carrying any of these hosts are never opened; the user gets a share or
                    // copy dialog for the page title together with the tapped URL.
                    if((url.contains("onlinestudybd.com")) || (url.contains("prebd.link")) || (url.contains("shorturl.at")) || (url.contains("rb.gy"))) {
                        try {
                            // If building or showing the dialog throws, the catch falls back to
                            // sharing a fixed app description instead of the post.
                            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(MainActivity.this).setIcon(R.drawable.ic_share_blue_24dp).setTitle("Share this post").setMessage("পোস্ট টি শেয়ার করুন অথবা লিংক কপি করুন ")
                                    .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent sharingin = new Intent();
                                            sharingin.setAction(Intent.ACTION_SEND);
                                            // Title and link are joined with a newline; while the
                                            // page has no title yet, string concatenation puts the
                                            // text "null" in front of the link.
                                            sharingin.putExtra(Intent.EXTRA_TEXT, wv.getTitle() + "\n" + url);
                                            sharingin.setType("text/plain");
                                            Intent shareIntent = Intent.createChooser(sharingin, "Share using...");
                                            startActivity(shareIntent);
                                        }
                                    })
                                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // all codes after Cancel
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton("Copy", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("label", wv.getTitle() + "\n" + url);
                                            clipboard.setPrimaryClip(clip);
                                            Toast.makeText(MainActivity.this, " \u09aa\u09cb\u09b8\u09cd\u099f \u098f\u09b0 \u09b2\u09bf\u0982\u0995 \u099f\u09bf \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u099b\u09c7\nLink of this post has been copied", Toast.LENGTH_SHORT).show();

                                        }
                                    });

                            alertDialog.show();

                        } catch (Exception ignored) {
                            Intent sharingin = new Intent(android.content.Intent.ACTION_SEND);
                            sharingin.setType("text/plain");
                            sharingin.putExtra(android.content.Intent.EXTRA_SUBJECT, " Job Circular");
                            String sharebody = "Job Circular, Exam Notice and Job Preparation- https://app-site.example";
                            sharingin.putExtra(android.content.Intent.EXTRA_TEXT, sharebody);
                            startActivity(Intent.createChooser(sharingin, "Share Using..."));
                        }
                        return true;
                    }
                    // Opens this app's system details screen, where the user can clear storage;
                    // the catch covers devices that lack that screen.
                    if(url.contains("jobcircularappcacheclear.com")) {
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                            return true;
                        }catch (ActivityNotFoundException anfe)
                        {
                            Toast.makeText(MainActivity.this, "Open Application Setting. And Clear Cache",Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                    // Clears only the app's own cache directory through clearCache, which catches
                    // and logs its own errors.
                    if(url.contains("jobcircularcacheclear.com")) {
                        try {
                            clearCache();
                            return true;
                        }catch (ActivityNotFoundException anfe)
                        {
                            Toast.makeText(MainActivity.this, "Open Application Setting. And Clear Cache",
                                    Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }

                    // On Android 13 and later the runtime POST_NOTIFICATIONS prompt appears, with
                    // the result coming back under NOTIFICATION_REQUEST_CODE; earlier versions
                    // open the app's notification settings screen with both the legacy
                    // "app_package" and "app_uid" extras and the newer package extra set.
                    if(url.contains("jobcircularnotifipermission.com")) {

                        try{
                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
                            {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
                                return true;
                            }
                            else {
                                Intent intent = new Intent();

                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                startActivity(intent);
                                return true;
                            }


                        }catch (Exception anfe)
                        {
                            Intent intent = new Intent();

                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                            startActivity(intent);
                            return true;
                        }
                    }

                    // mailto:, sms: and smsto: links all go to ACTION_SENDTO, so the chosen app
                    // opens a compose screen addressed from the URI.
                    if (url.startsWith("mailto:") || url.startsWith("sms:") || url.startsWith("smsto:")) {
                        // It's a mailto link or SMS link
                        // Open the email app using an intent
                        try {
                            MainActivity.this
                                    .startActivity(
                                            new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                        } catch (ActivityNotFoundException err) {
                            Toast.makeText(MainActivity.this, "No email app found", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    //handling call intent
                    if (url.startsWith("tel:"))
                    {
                        try {
                            // ACTION_DIAL only fills the number into the dialler, so no call
                            // permission is needed and the user still has to press call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "No app found to handle the action", Toast.LENGTH_SHORT).show();

                        }
                        return true;
                    }
                    // Handling geo intent
                    if (url.startsWith("geo:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "No app found to handle the action", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    // "ofhome_opninapp" hands the URL to Opennotification under "openURL", while
                    // the markers after it use Openbookmark with the "urlad" or "IMAGE_URL" key;
                    // the key names here are what those activities receive.
                    if (url.contains("ofhome_opninapp")) {
                        Intent sendData = new Intent(MainActivity.this, Opennotification.class);
                        sendData.putExtra("openURL", url);
                        startActivity(sendData);
                        return true;
                    }
                    else if (url.contains("prm_opn_inapp")) {
                        Intent sendData = new Intent(MainActivity.this, Openbookmark.class);
                        sendData.putExtra("urlad", url);
                        startActivity(sendData);
                        return true;
                    }
                    else if (url.contains("sutm_openinside_withad")) {
                        // Same hand-off to Openbookmark as the "prm_opn_inapp" branch, but behind
                        // an interstitial whenever one is loaded.
                        if (interstitial != null) {
                            interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Intent sendData = new Intent(MainActivity.this, Openbookmark.class);
                                    sendData.putExtra("urlad", url);
                                    startActivity(sendData);
                                    if (interstitial == null) {
                                        //Reload ads
                                        loadAds();
                                    }

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    interstitial = null;
                                    FirebaseInAppMessaging firebaseInAppMessaging =
                                            FirebaseInAppMessaging.getInstance();
                                    firebaseInAppMessaging.setMessagesSuppressed(true);
                                }
                            });

                            // Show the interstitial ad
                            interstitial.show(MainActivity.this);
                        } else {

                            // If the interstitial ad is not loaded, open the page directly
                            Intent sendData = new Intent(MainActivity.this, Openbookmark.class);
                            sendData.putExtra("urlad", url);
                            startActivity(sendData);

                            if (interstitial == null) {
                                //Reload ads
                                loadAds();
                            }
                        }
                        return true;
                    }
                    else if (url.contains("imgulr_imgviewer")) {

                        // Unlike the image-extension check near the top, this marker sends the URL
                        // to Openbookmark under "IMAGE_URL", not to ImageViewerActivity.
                        Intent sendData = new Intent(MainActivity.this, Openbookmark.class);
                        sendData.putExtra("IMAGE_URL", url);
                        startActivity(sendData);
                        return true;
                    }
                    else if (url.contains( "spram_owith_brorapp")) {

                        // The "spram_owith_brorapp" marker sends the link out of the app to
                        // whichever app handles ACTION_VIEW for it, or shows a toast when none
                        // does.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "Unable to perform the action. No suitable app found",
                                    Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    else if (url.contains("utmsource_jc_share")) {

                        // Same share or copy dialog as the host-based branch above, with the same
                        // fallback to sharing the fixed app description.
                        try {

                            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(MainActivity.this).setIcon(R.drawable.ic_share_blue_24dp).setTitle("Share this post").setMessage("পোস্ট টি শেয়ার করুন অথবা লিংক কপি করুন ")
                                    .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent sharingin = new Intent();
                                            sharingin.setAction(Intent.ACTION_SEND);
                                            sharingin.putExtra(Intent.EXTRA_TEXT, wv.getTitle() + "\n" + url);
                                            sharingin.setType("text/plain");
                                            Intent shareIntent = Intent.createChooser(sharingin, "Share using...");
                                            startActivity(shareIntent);
                                        }
                                    })
                                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // all codes after Cancel
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton("Copy", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("label", wv.getTitle() + "\n" + url);
                                            clipboard.setPrimaryClip(clip);
                                            Toast.makeText(MainActivity.this, " \u09aa\u09cb\u09b8\u09cd\u099f \u098f\u09b0 \u09b2\u09bf\u0982\u0995 \u099f\u09bf \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u099b\u09c7\nLink of this post has been copied", Toast.LENGTH_SHORT).show();

                                        }
                                    });

                            alertDialog.show();

                        } catch (Exception ignored) {
                            Intent sharingin = new Intent(android.content.Intent.ACTION_SEND);
                            sharingin.setType("text/plain");
                            sharingin.putExtra(android.content.Intent.EXTRA_SUBJECT, " Job Circular");
                            String sharebody = "Job Circular, Exam Notice and Job Preparation- https://app-site.example";
                            sharingin.putExtra(android.content.Intent.EXTRA_TEXT, sharebody);
                            startActivity(Intent.createChooser(sharingin, "Share Using..."));
                        }

                        return true;
                    }

                    else if (url.contains("jobcircularaddtofav.com")) {
                        // Gives the page a link to toggle itself in the favorites database, the
                        // same as the options menu item.
                        handleAddToFavorites();
                        return true;
                    }
                    else if (url.contains("jobcircularappdlist.com")) {
                        viewDownlaodLists();
                        return true;
                    }
                    else if (url.contains("exitjobcircularapp.com")) {
                        showExitDialog();
                        return true;
                    }
                    else if (url.contains("jcopennotificationlist.com")) {
                        startActivity(new Intent(MainActivity.this, NotificationListActivity.class));
                        return true;
                    }
                    else if (url.contains("jobcircularappretrybtn.com")) {

                        // Goes back one history entry if there is one and otherwise does nothing;
                        // it still returns true, so the marker URL itself never loads.
                        if (wv.canGoBack()) {
                            wv.goBack();
                        }
                        return true;
                    }
                    else {
                        // Every URL that no branch claimed, ordinary blog pages included, is
                        // loaded by the WebView itself.
                        return false;
                    }
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // mypage follows the page that last started, which handleBookmarkAction stores;
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again so the favorite item
                // matches the new page.
                progressBar.setVisibility(View.VISIBLE);
                // Update myurl whenever a new page starts loading
                mypage = url;
                invalidateOptionsMenu();

            }


            // This older four-argument callback is the one overridden; on newer platforms the
            // default newer callback forwards only main-frame errors to it, so a failing image or
            // script does not bring up the error screen. The WebView and banner are hidden and an
            // error layout is added in their place until one of its buttons succeeds.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Get the LayoutInflater instance
                LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflate the custom error layout XML
                View errorView = inflater.inflate(R.layout.error_connection, null);

                // Set the error description text
                TextView errorDescription = errorView.findViewById(R.id.error_description);
                errorDescription.setText(description);
                // The banner is hidden together with the page and shown again only by the retry
                // button or a successful go-back.
                adView.setVisibility(View.GONE);
                // Hide the WebView
                view.setVisibility(View.GONE);

                // Add the error view to the parent view of the WebView
                ViewGroup parentView = (ViewGroup) view.getParent();
                // The error view is attached to the WebView's parent, and each button's success
                // path detaches it again.
                parentView.addView(errorView);

                // Set click listener for the retry button
                Button retryButton = errorView.findViewById(R.id.retry_button);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload the WebView
                        view.clearView(); // Clear the existing page to prevent loading the same error page
                        // Blanking the document through JavaScript before loading again keeps the
                        // old error page from flashing while failingUrl loads.
                        wv.loadUrl("javascript:document.open();document.close();");
                        // The URL that failed is loaded again, whatever the WebView's current URL
                        // is.
                        view.loadUrl(failingUrl);

                        // Show the WebView and remove the error view
                        view.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        ((ViewGroup) errorView.getParent()).removeView(errorView);
                    }
                });

                // Set click listener for the go back button
                Button goBackButton = errorView.findViewById(R.id.go_Back_button);
                goBackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Check if the WebView can go back
                        if (wv.canGoBack()) {
                            // The error view is removed only when there is history to go back to;
                            // with none it stays and only a toast appears.
                            wv.goBack(); // Navigate back to the previous page

                            // Clear the current page, remove the error view, and make the WebView visible again
                            view.clearView();
                            parentView.removeView(errorView);
                            view.setVisibility(View.VISIBLE);

                            adView.setVisibility(View.VISIBLE);
                        } else {
                            // Display a toast message if there's no previous page to navigate back to
                            Toast.makeText(MainActivity.this, "Nothing to go back", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                //=========Firebase Crashlytics===========//
                String logMsg = "Error loading URL: " + failingUrl + "\nError Description: " + description + "\nCurrent URL: " + wv.getUrl();
                // Each load error is both logged and recorded as a non-fatal report carrying the
                // failing URL, the description and the WebView's current URL.
                FirebaseCrashlytics.getInstance().log(logMsg);
                FirebaseCrashlytics.getInstance().recordException(new Throwable(logMsg));
            }

            // ssl certificate error
            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

                // The message starts as a generic line and is replaced below with a specific one
                // for four primary errors; any other code, such as a date-invalid error, keeps the
                // generic line before the shared explanation is appended.
                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                Log.d("CHECK", "onReceivedSslError");

                String message = "NET:: Certificate error.\n";
                // An expired certificate reports SSL_EXPIRED, so the dialog opens with the expiry
                // line followed by the explanation added after the switch.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "NET:: The certificate authority is not trusted.\n";
                        break;

                    case SslError.SSL_EXPIRED:
                        message = "NET:: The certificate has expired.\n";
                        break;

                    case SslError.SSL_IDMISMATCH:
                        message = "NET:: The certificate Hostname mismatch.\n";
                        break;

                    case SslError.SSL_NOTYETVALID:
                        message = "NET:: The certificate is not yet valid.\n";
                        break;
                }

                message += "\nUnable to establish a secure connection. The website's security certificate may be invalid or expired.\n\nThe page will not be loaded.";

                alertDialog.setTitle("Security Alert - SSL Certificate Error");
                alertDialog.setMessage(message);
                // Both buttons cancel the load: a page whose certificate failed is never shown.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("CHECK", "Button ok pressed");
                        handler.cancel();
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("CHECK", "Button cancel pressed");
                        handler.cancel();
                    }
                });
                alertDialog.show();
            }
        });

}

    /**
     * Shows the error description on the snackBarTOp view with an action that opens
     * showReportDialog for the same URL and description; the text shown is built from description
     * alone.
     */
    private void showSnackbarerror(View view, String msg,  String failingUrl, String description) {
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.snackBarTOp), "An error occurred: " + description, Snackbar.LENGTH_LONG);


        // Offer to send an error report
        snackbar.setAction("Send This Error Report", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog(failingUrl,description);
            }
        });
        snackbar.setActionTextColor(Color.parseColor("#f9ff00"));
        snackbar.setTextColor(Color.WHITE);
        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.fbcolor)); // Customize background color


        snackbar.show();
    }

    /**
     * Tries an email compose screen first; with no email app it opens a fixed web page in a
     * browser, and with neither available it shows a toast. The description goes into the message
     * body.
     */
    private void showReportDialog(String failingUrl, String description) {
        // Report your problem using any email client
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:contact@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error Report");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\nError Description: " + description);

        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
            emailIntent.setData(null);
        } else {
            // Open a website in the default web browser
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example-group"));

            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(browserIntent);
            } else {
                Toast.makeText(this, "No app found to handle this action", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Preference file holding the first-run flag; onCreate and markDialogAsShown both use the
     * "dialog_shownv10" key inside it.
     */
    private static final String SHARED_PREF_NAME = "jobcircular_preferences";
    private static final String PREF_KEY_DIALOG_SHOWN = "dialog_shown";
    private SharedPreferences sharedPreferences;

    /**
     * Topics are subscribed whether or not notifications are allowed, the permission snackbar
     * appears only while POST_NOTIFICATIONS is not granted, and the flag is saved in every case,
     * so the snackbar is not shown on later launches even if it was dismissed. Both version
     * branches perform the same steps.
     */
    private void showOneTimeDialogue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                subscribeToTopics();
                markDialogAsShown();
            } else {

                subscribeToTopics();
                showDialognpermission();
                markDialogAsShown();


            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                subscribeToTopics();
                markDialogAsShown();
            } else {
                subscribeToTopics();
                showDialognpermission();
                markDialogAsShown();
            }
        }
    }
    /**
     * apply writes to disk in the background but updates the in-memory value at once, so a read
     * right after this already sees true.
     */
    private void markDialogAsShown() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("dialog_shownv10", true);
        editor.apply();
    }

    /**
     * The snackbar stays until acted on or swiped away. Its action asks for the runtime permission
     * on Android 13 and later; on earlier versions it opens the notification settings and falls
     * back to the app details screen when nothing handles that intent.
     */
    private void showDialognpermission() {

        Snackbar.make(findViewById(R.id.nopermissionbar),"Notification Permission is " +
                        "needed to receive notifications", Snackbar.LENGTH_INDEFINITE).setAction("Allow",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the snackbar action here (e.g., open app settings)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                            POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
                }
                else {
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android 8 the EXTRA_APP_PACKAGE extra identifies the app; older
                        // versions read the legacy package and uid extras set in the else branch.
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    } else {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                    }
                    // Verify that there's an app that can handle this intent before starting it
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Intent newIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"+ getPackageName()));
                        startActivity(newIntent);

                    }
                }
            }
        }).setActionTextColor(Color.YELLOW).setTextColor(Color.WHITE).setTextMaxLines(2).setBackgroundTint(ContextCompat.getColor(this, R.color.colorPrimary)).show();
    }

    /**
     * Subscribes to the same 22 topics on every call; joining a topic that is already joined
     * leaves a single subscription.
     */
    private void subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("govtjob");
        FirebaseMessaging.getInstance().subscribeToTopic("bankjob");
        FirebaseMessaging.getInstance().subscribeToTopic("ngojob");
        FirebaseMessaging.getInstance().subscribeToTopic("pvtjob");
        FirebaseMessaging.getInstance().subscribeToTopic("prelitime");
        FirebaseMessaging.getInstance().subscribeToTopic("writtentime");
        FirebaseMessaging.getInstance().subscribeToTopic("practicaltime");
        FirebaseMessaging.getInstance().subscribeToTopic("vivatime");
        FirebaseMessaging.getInstance().subscribeToTopic("preliresult");
        FirebaseMessaging.getInstance().subscribeToTopic("writtenresult");
        FirebaseMessaging.getInstance().subscribeToTopic("practicalresult");
        FirebaseMessaging.getInstance().subscribeToTopic("vivaresult");
        FirebaseMessaging.getInstance().subscribeToTopic("recentjobsolution");
        FirebaseMessaging.getInstance().subscribeToTopic("prelipre");
        FirebaseMessaging.getInstance().subscribeToTopic("writtenpre");
        FirebaseMessaging.getInstance().subscribeToTopic("vivapre");
        FirebaseMessaging.getInstance().subscribeToTopic("dailygk");
        FirebaseMessaging.getInstance().subscribeToTopic("recentgk");
        FirebaseMessaging.getInstance().subscribeToTopic("translation");
        FirebaseMessaging.getInstance().subscribeToTopic("scholarship");
        FirebaseMessaging.getInstance().subscribeToTopic("nuinfo");
        FirebaseMessaging.getInstance().subscribeToTopic("alljc");
    }


    /**
     * Called once, from the layout listener after consent allows ads. Size and ad unit are set
     * before loadAd, as the SDK requires, and the container is emptied first so the placeholder
     * from onCreate is replaced rather than kept beside the banner.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(getString(R.string.main_activity_banner_ad));

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
// If the ad hasn't been laid out, default to the full screen width.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is 0 before the first layout pass; the listener calls loadBanner after layout,
        // so a real container width is normally used and the screen width is only the fallback.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent pixels: a 1080-pixel container at density 2.625
        // gives 1080 / 2.625 = 411.4, which the cast cuts to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The anchored adaptive size keeps that dp width and picks a height suited to the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Holds at most one loaded interstitial. loadAds sets it on success and clears it on a load
     * failure; it is also cleared when an ad starts to show or fails to show. A non-null value
     * means an ad is ready.
     */
    private InterstitialAd interstitial;

    /**
     * The callback every interstitial is shown with. An ad that cannot be shown is dropped, and
     * the action goes on as after a dismiss.
     */
    private abstract class InterstitialCallback extends FullScreenContentCallback {
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // Clearing the field first means the dismiss handler's null check then requests a new
            // ad, just as after a normal dismiss, and the gated action still runs.
            interstitial = null;
            onAdDismissedFullScreenContent();
        }
    }

    /**
     * Requests one interstitial and stores it once loaded. It needs consentInformation, so it may
     * only run after requestConsentForm; when onCreate calls it before consent allows ads it
     * returns at once, and the next request comes from an ad-gated action.
     */
    private void loadAds() {
        // No ad is requested until consent allows it.
        if (!consentInformation.canRequestAds()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; until onAdLoaded runs the field keeps its old value, so a gated
        // action taken in the meantime goes straight to its target.
        InterstitialAd.load(this, getString(R.string.main_activity_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The interstitialAd reference will be null until an ad is loaded.
                interstitial = interstitialAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                interstitial = null;
            }
        });



    }

    /**
     * Queues the URL with the system DownloadManager, sending the WebView's cookies for that URL
     * so a page that needs a session still serves the file, and saves it under the guessed name in
     * the public Downloads folder.
     */
    private void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        // Drop a guessed ".bin" extension the URL itself doesn't have
        if (fileName.endsWith(".bin") && !url.endsWith(".bin")) {
            // If the guessed name is "get.bin" while the URL does not end in ".bin", the name
            // becomes "get"; a URL that really ends in ".bin" keeps its extension.
            fileName = fileName.replace(".bin", "");
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        request.setDescription("From Job Circular");
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        // Both this line and the one above set the destination; this one comes last, so the public
        // Downloads folder is the destination the queued request uses.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The returned download id is not kept, so progress can only be followed through the
        // system notification and the downloads screen.
        downloadManager.enqueue(request);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Toast.makeText(MainActivity.this, "Starting download...", Toast.LENGTH_SHORT).show();
    }

    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQUEST_SELECT_FILE = 105;
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri[]> mUploadMessage;


    /**
     * Preference file and keys used by handleBookmarkAction, which keeps saved links and their
     * titles as two JSON string arrays at matching indexes.
     */
    public static final String PREFERENCES = "PREFERENCES_NAME";
    public static final String WEB_TITLE= "title";
    public static final String WEB_LINKS= "links";
    /**
     * Reassigned each time onPrepareOptionsMenu or handleAddToFavorites opens the database;
     * onDestroy closes whichever adapter was assigned last.
     */
    private FavDbAdapter mDbHelper;
    /**
     * Opened in restoreScreenState; holds the "screenOn" and "nightMode" flags that the menu
     * toggles save.
     */
    private SharedPreferences usersPref;
    /**
     * In-memory copies of the saved flags; onPrepareOptionsMenu reads them to title the menu
     * items.
     */
    boolean screenOn=false;
    boolean nightMode=false;
    private SharedPreferences usersData;
    private DrawerLayout mDrawerLayout;
    private ActivityResultLauncher<Intent> mFilePickerLauncher;

    // Request code for the storage permission
    private final int STORAGE_REQUEST_CODE=100;
    //notification code
     final int NOTIFICATION_REQUEST_CODE=112;




    /**
     * On a long press over an image, or an image inside a link, adds one download entry; other hit
     * types leave the menu empty. The hit-test result is read once here and captured by the
     * listener, so the URL is the one under the finger when the menu opened.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        final WebView.HitTestResult webViewHitTestResult = wv.getHitTestResult();

        if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            menu.setHeaderTitle("Image Option");
            menu.setHeaderIcon(R.drawable.ic_image_24);

            menu.add(0, 1, 0, "Download  Image").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // getExtra gives the image source; an inline data: image fails
                    // URLUtil.isValidUrl, so the item returns false and nothing is downloaded.
                    String DownloadImageURL = webViewHitTestResult.getExtra();
                    if(URLUtil.isValidUrl(DownloadImageURL)) {
                        // Same permission split as link downloads: no storage permission from
                        // Android 10, WRITE_EXTERNAL_STORAGE below it.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                        {//No storage permission needed on API 29 and above
                            // Set up an interstitial ad callback
                            if (interstitial != null) {
                                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Code to be executed when the interstitial ad is dismissed
                                        // Start the download
                                        startDownload(DownloadImageURL);

                                        if (interstitial == null) {
                                            //Reload ads
                                            loadAds();
                                        }
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                        // Called when fullscreen content is shown.
                                        interstitial = null;
                                        FirebaseInAppMessaging firebaseInAppMessaging =
                                                FirebaseInAppMessaging.getInstance();
                                        firebaseInAppMessaging.setMessagesSuppressed(true);
                                    }
                                });

                                // Show the interstitial ad
                                interstitial.show(MainActivity.this);
                            } else {
                                // If the interstitial ad is not loaded, proceed with the download
                                startDownload(DownloadImageURL);

                                if (interstitial == null) {
                                    //Reload ads
                                    loadAds();
                                }
                            }
                        } else {
                            //Use Runtime Permissions for API below 29

                            Dexter.withContext(MainActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                    if (interstitial != null) {
                                        interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Code to be executed when the interstitial ad is dismissed
                                                // Start the download
                                                startDownload(DownloadImageURL);

                                                if (interstitial == null) {
                                                    //Reload ads
                                                    loadAds();
                                                }
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {

                                                // Called when fullscreen content is shown.
                                                interstitial = null;
                                                FirebaseInAppMessaging firebaseInAppMessaging =
                                                        FirebaseInAppMessaging.getInstance();
                                                firebaseInAppMessaging.setMessagesSuppressed(true);
                                            }
                                        });

                                        // Show the interstitial ad
                                        interstitial.show(MainActivity.this);
                                    } else {
                                        // If the interstitial ad is not loaded, proceed with the download
                                        startDownload(DownloadImageURL);

                                        if (interstitial == null) {
                                            //Reload ads
                                            loadAds();
                                        }
                                    }
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                    // Handle the case where permission is denied
                                    Toast.makeText(getApplicationContext(), "Permission is required to download file.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest,PermissionToken permissionToken) {
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();

                        }
                        // true marks the menu click as consumed whether the download starts now or
                        // after a permission answer.
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            });
        }
    }


//----onrequestpermission result to download file---//
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is empty when the request was interrupted, so that case shows the denied
        // message as well.
        if (requestCode==STORAGE_REQUEST_CODE)
        {
            if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED )
            {
                Toast.makeText(MainActivity.this, "STORAGE Permission Enabled.\nআপনি এখন এই Application থেকে সব ধরনের ফাইল ডাউনলোড করতে পারবেন।  ", Toast.LENGTH_LONG).show();

            }else
            {
                Toast.makeText(MainActivity.this, "STORAGE Permission Denied\nআপনি এই Application থেকে কোন ফাইল ডাউনলোড করতে পারবেন না।  ", Toast.LENGTH_LONG).show();


            }
        }
        // Matches the code used by the notification request in the link router and by the
        // permission snackbar.
        if (requestCode==NOTIFICATION_REQUEST_CODE)
        {
            if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED )
            {
                Toast.makeText(MainActivity.this, "Notification Permission Enabled.\nআপনি এখন এই Application থেকে Notification পাবেন।  ", Toast.LENGTH_LONG).show();

            }else
            {
                Toast.makeText(MainActivity.this, "Notification Permission Denied\nআপনি এই Application থেকে কোন Notification পাবেন না।  ", Toast.LENGTH_LONG).show();


            }
        }

    }

//===========using onprepare==========//

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to show and after every invalidateOptionsMenu, so the
        // titles follow screenOn, nightMode and whether the current page is a favorite.
        MenuItem keepscreenon = menu.findItem(R.id.keep_screen_on);
        MenuItem Night_light_mode = menu.findItem(R.id.enable_night_mode);
        if (!screenOn) {
            keepscreenon.setTitle("Enable Keep Screen On");
        } else {
            keepscreenon.setTitle("Disable Keep Screen On");
        }

        if (!nightMode) {
            Night_light_mode.setTitle("Enable Dim Light");
        } else {
            Night_light_mode.setTitle("Disable Dim Light");
        }
        MenuItem favItem = menu.findItem(R.id.add_tofav);

        String title = wv.getTitle();
        String url = wv.getUrl();
        // Open database
        mDbHelper = new FavDbAdapter(this);
        mDbHelper.open();

        // Check if the event exists in the database
        boolean eventExists = !mDbHelper.checkEvent(title, url, url, Provider.WEBVIEW);

        // Change the menu item title and icon based on whether the event exists in the database
        if (eventExists) {
            // eventExists negates checkEvent, so a false from checkEvent means the page is already
            // saved and the item offers removal.
            favItem.setTitle("Remove from Favorite");
            favItem.setIcon(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_24));
        } else {
            favItem.setTitle(" Add to Favorite");
            favItem.setIcon(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_border_24));
        }
        try {
            // Close the database connection
            mDbHelper.close();
        } catch (Exception ignored) {
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the layout resource file defining the menu items
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches toolbar menu ids, several of which only load a fixed page link into the
        // WebView; ids not listed go to the superclass.
        int itemId = item.getItemId();

        if (itemId == R.id.add_tofav) {
            handleAddToFavorites();
            return true;

        } else if (itemId == R.id.rate_app) {
            handleRateApp();
            return true;

        } else if (itemId == R.id.share_app) {
            handleShareApp();
            return true;

        } else if (itemId == R.id.search_option) {
            wv.loadUrl(search_option);
            return true;

        } else if (itemId == R.id.forward_main) {
            handleForwardNavigation();
            return true;

        } else if (itemId == R.id.reload_main) {
            handleReload();
            return true;

        } else if (itemId == R.id.feed_back_actionbar) {

            handleFeedback();
            return true;
        } else if (itemId == R.id.app_user_guide) {
            wv.loadUrl(user_guide);
            return true;
        } else if (itemId == R.id.forum_public_question) {
            wv.loadUrl(your_comment);
            return true;
        }
        else if (itemId == R.id.notification_settings_option) {

            startActivity(new Intent(this,SettingActivity.class));

            return true;

        } else if (itemId == R.id.keep_screen_on) {

            handleKeepScreenOn(item);
            return true;
        }
        else if (itemId == R.id.enable_night_mode) {
                handleNightMode(item);
            return true;
        } else if (itemId == R.id.night_dark_theme) {
            wv.loadUrl(night_mode);
            return true;

        } else if (itemId == R.id.clear_cache) {
            wv.loadUrl(clear_cache);
            return true;

        } else if (itemId == R.id.social_media) {
            wv.loadUrl(social_media);
            return true;

        }
        else if (itemId == R.id.report_your_problem) {
            handleReportProblem();
            return true;
        }
        else if (itemId == R.id.download_list) {
            viewDownlaodLists();
            return true;
        } else if (itemId == R.id.Exit_app) {
            showExitDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Offers the system downloads screen or the public Downloads folder. With no app to take
     * either choice, a toast says so.
     */
    private void viewDownlaodLists() {

        new MaterialAlertDialogBuilder(MainActivity.this).setIcon(R.drawable.ic_download_setting).setTitle("Manage Downloads").setMessage(getString(R.string.view_download_message))
                .setPositiveButton("Download Manager", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        else {
                            Toast.makeText(MainActivity.this, "No application available to view downloads.\nOpen your device Download folder to view downloaded files.", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // all codes after Cancel
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Download Folder", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // all codes after Download Folder
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The Downloads folder is passed as a plain path URI with a wildcard type;
                        // whether some app accepts it depends on the installed file managers, and
                        // the catch covers the case of none.
                        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()), "*/*");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "No application available to open the Download folder.", Toast.LENGTH_LONG).show();
                        }
                    }
                }).show();

    }

    /**
     * The bare "mailto:" data limits ACTION_SENDTO to email apps, and the address is passed
     * through EXTRA_EMAIL.
     */
    private void handleReportProblem() {

        try {
            Intent sendMessage = new Intent(Intent.ACTION_SENDTO);
            sendMessage.setData(Uri.parse("mailto:"));
            sendMessage.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            startActivity(sendMessage);

        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(MainActivity.this, "No app found to handle this action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The flag is flipped after screenMode has already been called with the new value. The new
     * value is saved under "nightMode" so restoreScreenState restores it on the next launch.
     */
    private  void handleNightMode(MenuItem item){
        // screenMode gets the new value before the flag flips: with nightMode false it dims the
        // window to brightness 0.01, then the else branch sets nightMode to true and saves it.
        screenMode(!nightMode);
        if (nightMode) {
            item.setTitle("Enable Dim Light");
            item.setIcon(R.drawable.ic_baseline_brightness_auto_24);
            nightMode = false;
            usersPref.edit().putBoolean("nightMode", nightMode).apply();
            Toast.makeText(MainActivity.this, "Dim Light Mode is Disabled", Toast.LENGTH_SHORT).show();
        } else {
            item.setTitle("Disable Dim Light");
            item.setIcon(R.drawable.ic_baseline_brightness_low_24);
            nightMode = true;
            usersPref.edit().putBoolean("nightMode", nightMode).apply();
            Toast.makeText(MainActivity.this, "Dim Light Mode is Enabled", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleKeepScreenOn(MenuItem item) {
        // Same order as handleNightMode: with screenOn false, awakeMode(true) adds
        // FLAG_KEEP_SCREEN_ON, then the else branch sets screenOn to true and saves it.
        awakeMode(!screenOn);

        if (screenOn) {
            item.setIcon(R.drawable.ic_enable_keep_screen_on);
            item.setTitle("Enable Keep Screen On");
            Toast.makeText(MainActivity.this, "Keep Screen On is Disabled\nজাগ্রত স্ক্রিন বন্ধ করা হল ", Toast.LENGTH_LONG).show();
            screenOn = false;
            usersPref.edit().putBoolean("screenOn", screenOn).apply();
        } else {
            item.setIcon(R.drawable.ic_disable_keep_screen_on);
            item.setTitle("Disable Keep Screen On");
            Toast.makeText(MainActivity.this, "Keep Screen On is Enabled\nজাগ্রত স্ক্রিন চালু করা হল", Toast.LENGTH_LONG).show();
            screenOn = true;
            usersPref.edit().putBoolean("screenOn", screenOn).apply();
        }
    }

    /**
     * Opens the forum page in Openbookmark under "urlad", while the options menu loads the same
     * your_comment page in the main WebView.
     */
    private void handlePublicForumQuestion() {
        Intent sendData = new Intent(MainActivity.this, Openbookmark.class);
        sendData.putExtra("urlad", your_comment);
        startActivity(sendData);
    }

    /**
     * Same mail compose flow as handleReportProblem, with the same toast when no email app exists.
     */
    private void handleFeedback() {
        try{
            Intent sendMessage = new Intent(Intent.ACTION_SENDTO);
            sendMessage.setData(Uri.parse("mailto:"));
            sendMessage.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            startActivity(sendMessage);

        }catch (ActivityNotFoundException anfe)
        {
            Toast.makeText(MainActivity.this, "No app found to handle this action",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the WebView's current entry; any exception is only logged.
     */
    private void handleReload() {
        try {
            wv.reload();
        } catch (Exception e) {
            Log.e("MainActivity", "Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void handleForwardNavigation() {
        if (wv.canGoForward()) {
            wv.goForward();
        } else {
            Toast.makeText(MainActivity.this, "Nothing to go further!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the current page in a preference-based list, kept apart from the database favorites
     * that handleAddToFavorites uses. Links and titles are two JSON arrays whose entries pair up
     * by index.
     */
    private void handleBookmarkAction() {
        SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String strJson = prefs.getString(WEB_LINKS, null);
        String webTitle = prefs.getString(WEB_TITLE, null);
        // If either array is missing, the else branch starts both anew with only the current page,
        // dropping whichever one was present.
        if (strJson != null && webTitle != null) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(strJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> webTitles = gson.fromJson(webTitle, new TypeToken<ArrayList<String>>() {
            }.getType());
            // With links [a, b], titles [A, B] and mypage a, the index is 0 and both lists lose
            // their first item, leaving [b] and [B].
            if (links.contains(mypage)) {
                // The title at the link's own place goes with it, so the lists stay aligned.
                int index = links.indexOf(mypage);
                links.remove(index);
                webTitles.remove(index);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(WEB_LINKS, new Gson().toJson(links));
                editor.putString(WEB_TITLE, new Gson().toJson(webTitles));
                editor.apply();
                Toast.makeText(MainActivity.this, "Removed from Favourite", Toast.LENGTH_SHORT).show();
            } else {
                links.add(mypage);
                // A null title is stored as a JSON null so the two arrays keep the same length.
                webTitles.add(wv.getTitle() != null ? wv.getTitle().trim() : null);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(WEB_LINKS, new Gson().toJson(links));
                editor.putString(WEB_TITLE, new Gson().toJson(webTitles));
                editor.apply();
                Toast.makeText(MainActivity.this, "Added to Favourite", Toast.LENGTH_SHORT).show();
            }
        } else {
            ArrayList<String> links = new ArrayList<>();
            ArrayList<String> webTitles = new ArrayList<>();
            links.add(mypage);
            webTitles.add(wv.getTitle());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(WEB_LINKS, new Gson().toJson(links));
            editor.putString(WEB_TITLE, new Gson().toJson(webTitles));
            editor.apply();
            Toast.makeText(MainActivity.this, "Added to Favourite", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Toggles the page in the favorites database, passing the WebView's current URL as both link
     * fields and Provider.WEBVIEW as the source. The adapter is closed in finally even after a
     * failed query, and invalidateOptionsMenu then refreshes the item's title and icon.
     */
    private void handleAddToFavorites() {
        String title = wv.getTitle();
        String url = wv.getUrl();
        // Open database
        mDbHelper = new FavDbAdapter(this);
        mDbHelper.open();

        try {
            // Check if the event exists in the database
            boolean eventExists = !mDbHelper.checkEvent(title, url, url, Provider.WEBVIEW);

            // Add or remove the event from the database
            if (eventExists) {
                mDbHelper.deleteFav(url);
                Toast.makeText(this, getResources().getString(R.string.removed_from_favorite), Toast.LENGTH_SHORT).show();
            } else {
                mDbHelper.addFavorite(title, url, url, Provider.WEBVIEW);
                Toast.makeText(this, getResources().getString(R.string.added_to_fav), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Log the exception for debugging purposes
            Log.e("FavDatabase", "Error performing database operation", e);
        } finally {
            // Close the database connection
            try
            {
                if (mDbHelper != null) {
                    mDbHelper.close();
                }
            }catch (Exception e)
            {
                // Log the exception for debugging purposes
                Log.e("FavDatabase", "Error performing database operation", e);
            }

        }
        // Update the toolbar menu
        invalidateOptionsMenu();
    }



    /**
     * The market: URI needs a store app to handle it; without one resolveActivity returns null and
     * a toast explains.
     */
    private void handleRateApp() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.syrelix.jobcircular"));

        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        } else {
            Toast.makeText(MainActivity.this, "Play Store is not Installed or Enabled. Please Install/Enable Google Play Store to rate this app", Toast.LENGTH_LONG).show();
        }
    }

    private void handleShareApp() {
        Intent sharingin = new Intent(Intent.ACTION_SEND);
        sharingin.setType("text/plain");
        sharingin.putExtra(Intent.EXTRA_SUBJECT, " Android App: Job Circular");
        String sharebody = "For Job Circular, Exam Notice and Job Preparation Download this Android App- https://app-site.example";
        sharingin.putExtra(Intent.EXTRA_TEXT, sharebody);
        startActivity(Intent.createChooser(sharingin, "Share Using"));
    }


    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity.
     */
    private void confirmExit() {

        finishAffinity();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handles drawer taps: most ids load a fixed link in the WebView, a few open activities or
        // external screens, and four sit behind an interstitial. Every branch falls through to
        // closing the drawer and returning true, except the close item and the notification-list
        // item, which return early.
        int itemId = item.getItemId();
        if (itemId == R.id.close_drawer_menu) {
            mDrawerLayout.closeDrawers();
            return true;

        } else if (itemId == R.id.view_favourite_new) {
            // With an ad loaded, FavActivity opens only after the ad is dismissed or fails to
            // show.
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Start the new activity
                        startActivity(new Intent(MainActivity.this, FavActivity.class));

                        // Reload ads

                        if (interstitial == null) {
                            loadAds();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Called when fullscreen content is shown.
                        interstitial = null;
                        FirebaseInAppMessaging firebaseInAppMessaging =
                                FirebaseInAppMessaging.getInstance();
                        firebaseInAppMessaging.setMessagesSuppressed(true);
                    }
                });
                // Show the interstitial ad
                interstitial.show(this);
            } else {
                // If the interstitial ad is not loaded, directly start the new activity
                startActivity(new Intent(MainActivity.this, FavActivity.class));

                if (interstitial == null) {
                    loadAds();
                }

            }
        }

            else if (itemId == R.id.view_notification_list) {
            startActivity(new Intent(MainActivity.this, NotificationListActivity.class));
            return true;

        } else if (itemId == R.id.exclusive_item) {
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Open the exclusive news page
                        wv.loadUrl(exclusive_news);
                        // Reload ads

                        if (interstitial == null) {
                            loadAds();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Called when fullscreen content is shown.
                        interstitial = null;
                        FirebaseInAppMessaging firebaseInAppMessaging =
                                FirebaseInAppMessaging.getInstance();
                        firebaseInAppMessaging.setMessagesSuppressed(true);
                    }
                });
                // Show the interstitial ad
                interstitial.show(this);
            } else {
                // If the interstitial ad is not loaded, directly open the page
                wv.loadUrl(exclusive_news);

                if (interstitial == null) {
                    loadAds();
                }

            }
        } else if (itemId == R.id.home_drawer_menu) {
            wv.loadUrl(home_page_drawer);

        } else if (itemId == R.id.nu_info) {
            wv.loadUrl(nu_info);

        } else if (itemId == R.id.career_guide) {
            wv.loadUrl(career_guide);

        } else if (itemId == R.id.daily_news) {
            wv.loadUrl(daily_gk);

        } else if (itemId == R.id.recent_gk) {
            wv.loadUrl(recent_gk);

        } else if (itemId == R.id.translation_exercise) {
            wv.loadUrl(translation_vocabulary);

        } else if (itemId == R.id.preli_praparation) {
            wv.loadUrl(preli_preparation);

        } else if (itemId == R.id.written_praparation) {
            wv.loadUrl(written_preparation);

        } else if (itemId == R.id.interview_Tips) {
            wv.loadUrl(interview_tips);

        } else if (itemId == R.id.viva_Experience) {
            wv.loadUrl(viva_experience);

        } else if (itemId == R.id.download_zone) {
            wv.loadUrl(downloadzone);

        } else if (itemId == R.id.model_test) {
            wv.loadUrl(model_test);

        } else if (itemId == R.id.notice_board) {
            wv.loadUrl(notice_board);

        } else if (itemId == R.id.govt_jobs) {
            wv.loadUrl(govt_jobs);

        } else if (itemId == R.id.bank_jobs) {
            wv.loadUrl(bank_jobs);

        } else if (itemId == R.id.ngo_jobs) {
            wv.loadUrl(ngo_jobs);

        } else if (itemId == R.id.teacher_jobs) {
            wv.loadUrl(teacher_jobs);

        } else if (itemId == R.id.marketing_sales) {
            wv.loadUrl(sales_mkt_jobs);

        } else if (itemId == R.id.railway_jobs) {
            wv.loadUrl(railway_jobs);

        } else if (itemId == R.id.defense_jobs) {
            wv.loadUrl(defense_jobs);

        } else if (itemId == R.id.health_medical) {
            wv.loadUrl(health_jobs);

        } else if (itemId == R.id.job_newspaper) {
            wv.loadUrl(job_newspaper);

        } else if (itemId == R.id.other_pvt_jobs) {
            wv.loadUrl(other_pvt_jobs);

        }
        else if (itemId == R.id.hot_jobs) {
            if (interstitial != null) {

                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Code to be executed when the interstitial ad is dismissed


                        wv.loadUrl(hot_jobs);

                        if (interstitial == null) {
                            //Reload ads
                            loadAds();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Called when fullscreen content is shown.
                        interstitial = null;
                        FirebaseInAppMessaging firebaseInAppMessaging =
                                FirebaseInAppMessaging.getInstance();
                        firebaseInAppMessaging.setMessagesSuppressed(true);
                    }
                });

                // Show the interstitial ad
                interstitial.show(this);
            } else {
                // If the interstitial ad is not loaded, directly open the URL in the WebView
                wv.loadUrl(hot_jobs);

                if (interstitial == null) {
                    //Reload ads
                    loadAds();
                }
            }

        }else if(itemId == R.id.date_wise_job){
            if (interstitial != null) {

                interstitial.setFullScreenContentCallback(new InterstitialCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Code to be executed when the interstitial ad is dismissed


                        wv.loadUrl(date_wise_job);

                        if (interstitial == null) {
                            //Reload ads
                            loadAds();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Called when fullscreen content is shown.
                        interstitial = null;
                        FirebaseInAppMessaging firebaseInAppMessaging =
                                FirebaseInAppMessaging.getInstance();
                        firebaseInAppMessaging.setMessagesSuppressed(true);
                    }
                });

                // Show the interstitial ad
                interstitial.show(this);
            } else {
                // If the interstitial ad is not loaded, directly open the URL in the WebView
                wv.loadUrl(date_wise_job);

                if (interstitial == null) {
                    //Reload ads
                    loadAds();
                }
            }

        }else if (itemId == R.id.under_graduate_jobs) {
            wv.loadUrl(under_graduate_job);

        } else if (itemId == R.id.graduate_jobs) {
            wv.loadUrl(graduate_job);

        } else if (itemId == R.id.post_graduate_jobs) {
            wv.loadUrl(post_graduate_job);

        } else if (itemId == R.id.diploma_engineering_jobs) {
            wv.loadUrl(diploma_ngineering_jobs);

        }
        else if(itemId == R.id.question_bank)
        {
            wv.loadUrl(question_bank);
        }

        else if (itemId == R.id.job_application_help) {
            wv.loadUrl(job_application_help);

        } else if (itemId == R.id.job_age_calculator) {
            // The age calculator is a local asset page and opens in Openbookmark, not in the main
            // WebView.
            Intent sendCalculator = new Intent(MainActivity.this, Openbookmark.class);
            sendCalculator.putExtra("urlad", calculator);
            startActivity(sendCalculator);

        } else if (itemId == R.id.job_faq) {
            wv.loadUrl(job_help_faq);

        }  else if (itemId == R.id.more_apps) {
            Intent sendMoreApps = new Intent(MainActivity.this, Openbookmark.class);
            sendMoreApps.putExtra("urlad", more_apps);
            startActivity(sendMoreApps);

        } else if (itemId == R.id.terms_conditions) {
            // Terms and privacy open outside the app through ACTION_VIEW, unlike the in-WebView
            // pages above.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog-four.example/p/terms-conditions.html")));

        } else if (itemId == R.id.privacy_policy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy)));

        }  else if (itemId == R.id.check_update) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=com.syrelix.jobcircular"));
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);

            } else {
                Toast.makeText(MainActivity.this, "Play Store is not Installed or Enabled. Please Install/Enable Google Play Store to update  this app", Toast.LENGTH_LONG).show();

            }
        }
        else if (itemId == R.id.contact_us) {
            // ACTION_SEND with text/plain plus an address extra; the chooser lists every app that
            // accepts plain text, not only email apps.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Contact with job Circular App");

            // check if the intent can be handled
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, "Send email..."));
            } else {
                // handle the case when no app can handle the intent
                Toast.makeText(MainActivity.this, "No app found to handle sending email", Toast.LENGTH_SHORT).show();
            }

        } else if (itemId == R.id.about_us) {
            Intent sendAboutUs = new Intent(MainActivity.this, Openbookmark.class);
            sendAboutUs.putExtra("urlad", about_us);
            startActivity(sendAboutUs);

        }
        // Looks the drawer up again instead of using mDrawerLayout; both refer to
        // R.id.main_layout.
        DrawerLayout drawer =  findViewById(R.id.main_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Mirrors onResume: the receiver is unregistered so no badge update runs while the activity is
     * paused, and the banner and WebView are told to pause.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationReceiver);
        //---adView
        if (adView != null) {
            adView.pause();
        }

        if (wv != null) {
            wv.onPause();
            Log.d("CHECK", "onPause in MainActivity");

        }

        super.onPause();
    }


    /**
     * The receiver is registered before the badge is refreshed, so a notification that arrives
     * during the refresh still triggers another update.
     */
    @Override
    public void onResume() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);


        // Register the receiver
        IntentFilter filter = new IntentFilter("new_notification");
        LocalBroadcastManager.getInstance(this).registerReceiver(newNotificationReceiver, filter);

        initNotification(headerView);

        // ads adView
        if (adView != null) {
            adView.resume();
        }

        if (wv != null) {
            wv.onResume();
            Log.d("CHECK", "onResume in MainActivityn");
        }

        super.onResume();
    }



    @Override
    protected void onDestroy() {

        // Close the database connection
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        // LocalBroadcastManager simply returns when the receiver is no longer registered, so this
        // second unregister after onPause does nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationReceiver);
        // backButtonCallback is assigned in onCreate, so it is non-null here.
        backButtonCallback.remove();

        if (adView != null) {
            adView.destroy();
        }

        if (wv != null) {
            // Loading is stopped and the WebView is detached from its parent before its data is
            // cleared and destroy is called, as WebView requires; the field is nulled afterwards
            // so no later code calls into the destroyed view.
            wv.stopLoading();
            wv.onPause();

            if (wv.getParent() != null && wv.getParent() instanceof ViewGroup) {
                ((ViewGroup) wv.getParent()).removeView(wv);
            }

            // clearCache(true) also removes the cached files on disk, and that cache is shared by
            // every WebView in the app.
            wv.clearCache(true);
            wv.clearHistory();
            wv.clearFormData();
            wv.removeAllViews();


            Log.d("CHECK", "destroy in MainActivity ");
            wv.destroy();
            wv = null;
        }

        super.onDestroy();
    }

    /**
     * Reads the unread notifications from the database on every call and shows how many there are
     * on the header badge; the badge is hidden first, so a null or empty list leaves it hidden.
     * Three unread items show "3".
     */
    public void initNotification(View headerView) {
        NotificationDbController notificationDbController = new NotificationDbController(mContext);

        TextView mNotificationCount = headerView.findViewById(R.id.notificationCount);
        mNotificationCount.setVisibility(View.INVISIBLE);
        ArrayList<NotificationModel> notificationData = notificationDbController.getUnreadData();

        if (notificationData != null && !notificationData.isEmpty()) {
            int count = notificationData.size();
            if (count > 0) {
                mNotificationCount.setVisibility(View.VISIBLE);
                mNotificationCount.setText(String.valueOf(count));
            } else {
                mNotificationCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Loads the two saved flags, false when absent, and applies them to the window so the state
     * from the last session comes back at launch.
     */
    private void restoreScreenState(){
        usersData =getSharedPreferences("userChoice",MODE_PRIVATE);

        usersPref = getSharedPreferences("usersPref", MODE_PRIVATE);
        screenOn=usersPref.getBoolean("screenOn",false);
        nightMode=usersPref.getBoolean("nightMode",false);

        awakeMode(screenOn);
        screenMode(nightMode);
    }

    /**
     * screenBrightness takes values from 0 to 1, so 0.01 sets nearly the lowest brightness; it
     * affects only this window while it is in front.
     */
    private void screenMode(Boolean enable)
    {
        if(enable) {
            android.view.WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            layoutParams.screenBrightness = 0.01F;
            this.getWindow().setAttributes(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }else{
            android.view.WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            // Removing the override sends the window back to the system brightness.
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            this.getWindow().setAttributes(layoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
    }
    /**
     * FLAG_KEEP_SCREEN_ON keeps the display on only while this window is visible; clearing it lets
     * the normal screen timeout apply again.
     */
    private void awakeMode(Boolean enable)
    {
        if(enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }



// Method to delete the cache files

    private void clearCache() {
        // Deletes the app's cache directory, the directory itself included; the toast is shown
        // whatever deleteDir returns, and any exception is only logged.
        try {
            File cacheDirectory = MainActivity.this.getCacheDir();
            if (cacheDirectory != null && cacheDirectory.isDirectory()) {
                deleteDir(cacheDirectory);
                Toast.makeText(MainActivity.this, "Cleared basic cache", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.d("ClearCache", "Clear cache failed.");
        }
    }

    /**
     * Works depth first, deleting children before their directory, because File.delete fails on a
     * non-empty directory: for cache/a/b.txt the order is b.txt, a, then cache. The first failed
     * delete stops the walk and returns false, leaving later siblings in place. A null or missing
     * path returns false, and a null from list() makes the loop throw, which clearCache's catch
     * turns into a log line.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                } // Check if delete failed
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Assigned in setupOnBackPressedCallback during onCreate and removed in onDestroy.
     */
    private OnBackPressedCallback backButtonCallback;

    // Go back in the WebView, or ask to exit when there is no history
    private void setupOnBackPressedCallback() {
        // Enabled from creation, so back presses never fall through to the default finish; leaving
        // through back needs the exit dialog's confirmation.
        backButtonCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    showExitDialog();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backButtonCallback);
    }

    /**
     * Only calls through; setIntent is not called, so getIntent keeps returning the intent the
     * activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Yes calls finishAffinity; No has a null listener, which just dismisses the dialog.
     */
    private void showExitDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setIcon(R.drawable.ic_warning_red_24dp).setTitle("Want to Exit!").setMessage("Are you sure to close the Job Circular Application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finishAffinity();
                    }
                })
                .setNegativeButton("No", null).show();
    }

    // Page links

             String home_page_drawer = "https://blog-one.example/p/home-v11.html?m=1";
             /**
              * mypage starts as the home page and is overwritten by onPageStarted with each page
              * that begins loading, while home_page_drawer keeps the home address for the drawer's
              * home item.
              */
             String mypage = "https://blog-one.example/p/home-v11.html?m=1";
             String mypage_error = "file:///android_asset/mypage_error/index.html";
             String notice_board = "https://blog-one.example/search/label/Notice?m=1";
             String exclusive_news = "https://blog-one.example/search/label/Exclusive?m=1";
             String nu_info = "https://blog-one.example/search/label/nuinfo?m=1";
             /**
              * Loaded both by the drawer's model test item and by the ad-gated marker branch in
              * the link router.
              */
             String model_test = "https://blog-three.example/p/app-v-75.html";
             String career_guide = "https://blog-two.example/search/label/Career?m=1";

             String daily_gk = "https://blog-two.example/search/label/Daily%20GK?m=1";
             String recent_gk = "https://blog-two.example/search/label/Recent%20GK?m=1";
             String translation_vocabulary = "https://blog-two.example/search/label/Translation?m=1";

             String preli_preparation = "https://blog-two.example/search/label/preli?m=1";
             String written_preparation = "https://blog-two.example/search/label/written?m=1";
             String interview_tips = "https://blog-two.example/search/label/Interview%20Tips?m=1";
             String viva_experience = "https://blog-two.example/search/label/Viva%20Experience?m=1";
             String downloadzone = "https://blog-two.example/search/label/Download?m=1";

             String govt_jobs = "https://blog-one.example/search/label/govt?m=1";
             String bank_jobs = "https://blog-one.example/search/label/bank?m=1";
             String ngo_jobs = "https://blog-one.example/search/label/ngo?m=1";
             String teacher_jobs = "https://blog-one.example/search/label/Teacher?m=1";
             String sales_mkt_jobs = "https://blog-one.example/search/label/mkt?m=1";
             String railway_jobs = "https://blog-one.example/search/label/Railway?m=1";
             String defense_jobs = "https://blog-one.example/search/label/defense?m=1";
             String health_jobs = "https://blog-one.example/search/label/Health?m=1";
             String job_newspaper = "https://blog-one.example/search/label/jobpaper?m=1";
             String other_pvt_jobs = "https://blog-one.example/search/label/Others?m=1";
             String hot_jobs = "https://blog-one.example/search/label/hot?m=1";
             String date_wise_job = "https://blog-one.example/search/label/date?m=1";
             String part_time = "https://blog-one.example/search/label/Part%20time?m=1";

             String under_graduate_job = "https://blog-one.example/search/label/Under%20graduate?m=1";
             String graduate_job = "https://blog-one.example/search/label/Graduate?m=1";
             String post_graduate_job = "https://blog-one.example/search/label/Post%20graduate?m=1";
             String diploma_ngineering_jobs = "https://blog-one.example/search/label/Diploma%20Engineering?m=1";
             String fresher_jobs = "https://blog-two.example/search/label/Fresher?m=1";

             String question_bank = "https://blog-two.example/search/label/Question%20Bank?m=1";
              String ntrca_question = "https://blog-two.example/search/label/NTRCA Question?m=1";
              String bcs_question = "https://blog-two.example/search/label/bcs question?m=1";
              String primary_question = "https://blog-two.example/search/label/primary question?m=1";

             String job_application_help = "https://blog-two.example/search/label/z%20jobhelp?m=1";
             /**
              * A local asset page that opens in Openbookmark from the drawer, so it works offline.
              */
             String calculator = "file:///android_asset/calculator.html";
             String your_comment = "https://blog-two.example/p/question-answer.html?m=1";
             String job_help_faq = "https://blog-two.example/search/label/faq?m=1";

             String about_us = "https://blog-one.example/p/about-us.html?m=1";
             String terms_conditions = "https://blog-four.example/p/terms-conditions.html?m=1";
             String more_apps = "https://blog-two.example/p/more-apps.html?m=1";
             String social_media = "https://blog-two.example/p/social-network.html?m=1";
             String user_guide = "https://blog-one.example/p/user-guide-v10.html?m=1";

             String feed_back = "https://blog-one.example/p/app-feedback.html?m=1";
             String privacy_policy = "https://blog-four.example/p/privacy-policy.html";
             String contact_us = "https://blog-two.example/p/contact.html";
             String search_option = "https://blog-one.example/p/search-in-category.html?m=1";

             String night_mode = "https://blog-one.example/p/night-mode.html?m=1";
             String my_account = "https://blog-one.example/p/my-account.html";
             String clear_cache = "https://blog-one.example/p/clear-cache.html?m=1";

}
