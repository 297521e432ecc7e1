/*
 * Shows one job circular opened by an intent: text extras fill their views, URL extras reveal and
 * wire their buttons, Glide loads one image into a zoomable PhotoView, and up to two native ads
 * are requested. onCreate fixes the order: views are found, extras are read into fields, loading
 * indicators are shown, ads are requested, and the image load then swaps the indicators for the
 * image or an error. Download buttons pass URLs to the system DownloadManager, asking for storage
 * permission through Dexter only below Android Q. Loaded ads are kept by template id and destroyed
 * when replaced or in onDestroy.
 */
package com.syrelix.jobcircular;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.lang.ref.WeakReference;

import nativetemplates.NativeTemplateStyle;
import nativetemplates.TemplateView;

/**
 * Extras ending in NODB form a second set read beside the plain ones; where one view or action can
 * use either, the plain extra wins when it is non-empty.
 */
public class ImageViewerActivity extends AppCompatActivity {
    LinearLayout smallNativeAdContainer;

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    private PhotoView photoView;
    private ProgressBar progressBar;
    private TextView errorTextView;
    private TextView loadingTxt;
    private TextView waitTxt;
    /**
     * Read once in handleIntentData; loadImage shows only the first non-empty of these two, but
     * the image download click queues one download for each non-empty one.
     */
    private String imageUrl;
    private String imageUrlNoDb;
    private Toolbar toolbar;
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView extraMessageTextView;
    private TextView extraMessageTextViewNoDb;
    private Button buttonDownloadPdf;
    private Button buttonDownloadImage;
    private Button buttonDownloadImageNoDb;
    private Button buttonViewPost;
    private Button buttonDownloadPdfNoDb;
    /**
     * Each PDF URL has its own button, shown and wired only when that URL is non-empty, so its
     * click handler never sees a null or empty value.
     */
    private String pdfUrl;
    private String pdfUrlNoDb;
    /**
     * Only the first non-empty of these two wires the single view-post button; the other is then
     * ignored.
     */
    private String postUrl;
    private String postUrlNoDb;
    /** The native ad each template shows, by template view id. */
    private final SparseArray<NativeAd> nativeAds = new SparseArray<>();
    private long downloadId;
    private TextView titleFromWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews, because every later step reads views
        // found there and findViewById returns null without a layout.
        setContentView(R.layout.activity_image_viewer);

        // Initialize views
        initializeViews();

        // Setup toolbar
        setupToolbar();

        // Handle intent data
        handleIntentData();

        // Setup loading indicators
        showLoadingIndicators();

        // Load native ad
        loadNativeAd();

        // Load image
        loadImage(imageUrl, imageUrlNoDb);
    }

    /**
     * Caches the view references that handleIntentData, loadImage, showLoadingError and the click
     * handlers use, so it must run before all of them.
     */
    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        titleFromWebView = findViewById(R.id.title_from_webview);
        titleTextView = findViewById(R.id.title_inimg);
        messageTextView = findViewById(R.id.message_inimg);
        extraMessageTextView = findViewById(R.id.extraMessage_inimg);
        extraMessageTextViewNoDb = findViewById(R.id.extraMessage_inimgNoDb);
        photoView = findViewById(R.id.photoView);
        progressBar = findViewById(R.id.progressBar);
        errorTextView = findViewById(R.id.errorTextView);
        loadingTxt = findViewById(R.id.loading_text);
        waitTxt = findViewById(R.id.please_wait);
        buttonDownloadPdf = findViewById(R.id.btn_download_pdf);
        buttonDownloadImage = findViewById(R.id.btn_download_image);
        buttonViewPost = findViewById(R.id.btn_view_post);
        buttonDownloadPdfNoDb = findViewById(R.id.btn_download_pdfNoDb);
        buttonDownloadImageNoDb = findViewById(R.id.btn_download_imageNoDb);
    }

    /**
     * Making the toolbar the action bar routes its up arrow to onOptionsItemSelected as
     * android.R.id.home; the title, colour and icon are applied only when an action bar is
     * present.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Job Circular");
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
            // Set the back button icon
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        }
    }

    /**
     * Copies the URL extras into fields that the click handlers read later, and shows each text
     * view only when its extra exists. Text extras need only be non-null, so an empty string still
     * makes its view visible; URL extras must also be non-empty before a button is shown and given
     * its listener.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("IMAGE_URL");
        imageUrlNoDb = intent.getStringExtra("IMAGE_URL_NODB");
        pdfUrl = intent.getStringExtra("PDF_URL");
        pdfUrlNoDb = intent.getStringExtra("PDF_URL_NODB");
        postUrl = intent.getStringExtra("POST_URL");
        postUrlNoDb = intent.getStringExtra("POST_URL_NODB");
        String titleBarFromWebView = intent.getStringExtra("TITLE_FROM_WEBVIEW");
        String title = intent.getStringExtra("NOTIFICATION_TITLE");
        String message = intent.getStringExtra("NOTIFICATION_MESSAGE");
        String extraMessage = intent.getStringExtra("NOTIFICATION_EXTRAMESSAGE");
        String extraMessageNoDb = intent.getStringExtra("NOTIFICATION_EXTRAMESSAGE_NODB");

        if (titleBarFromWebView != null) {
            titleFromWebView.setText(titleBarFromWebView);
            titleFromWebView.setVisibility(View.VISIBLE);
        }

        if (title != null) {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }
        if (message != null) {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        }
        if (extraMessage != null) {
            extraMessageTextView.setText(extraMessage);
            extraMessageTextView.setVisibility(View.VISIBLE);
        }
        if (extraMessageNoDb != null) {
            extraMessageTextViewNoDb.setText(extraMessageNoDb);
            extraMessageTextViewNoDb.setVisibility(View.VISIBLE);
        }

        // The plain post URL takes priority: with both extras set, btnViewPost wires the button
        // and the NODB listener is never attached.
        if (postUrl != null && !postUrl.isEmpty()) {
            buttonViewPost.setVisibility(View.VISIBLE);
            btnViewPost();
        } else if (postUrlNoDb != null && !postUrlNoDb.isEmpty()) {
            buttonViewPost.setVisibility(View.VISIBLE);
            btnViewPostNoDb();
        }

        if (pdfUrl != null && !pdfUrl.isEmpty()) {
            buttonDownloadPdf.setVisibility(View.VISIBLE);
            downloadPdf();
        }

        if (pdfUrlNoDb != null && !pdfUrlNoDb.isEmpty()) {
            buttonDownloadPdfNoDb.setVisibility(View.VISIBLE);
            downloadPdfNoDb();
        }

        // Both image extras share one download button; a second downloadImage call just replaces
        // the listener with an identical one, and that listener itself checks both URLs.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            buttonDownloadImage.setVisibility(View.VISIBLE);
            downloadImage();
        }

        if (imageUrlNoDb != null && !imageUrlNoDb.isEmpty()) {
            buttonDownloadImage.setVisibility(View.VISIBLE);
            downloadImage();
        }
    }

    /**
     * These stay visible until loadImage reaches its success callback, its failure callback or its
     * no-URL branch.
     */
    private void showLoadingIndicators() {
        progressBar.setVisibility(View.VISIBLE);
        loadingTxt.setVisibility(View.VISIBLE);
        waitTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses imageUrl when it is non-empty, otherwise imageUrlNoDb; for example, an empty
     * imageUrl with imageUrlNoDb set loads the NODB image, and both null go straight to the error
     * branch. runOnUiThread keeps every view change on the main thread; called from onCreate,
     * which is already there, the block runs at once.
     */
    private void loadImage(String imageUrl, String imageUrlNoDb) {
        runOnUiThread(() -> {
            // Determine which URL to load
            String urlToLoad = (imageUrl != null && !imageUrl.isEmpty()) ? imageUrl : imageUrlNoDb;

            if (urlToLoad != null) {
                // With disk caching off, each opening fetches the image from the network again
                // unless Glide still holds it in memory.
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE); // Disable disk caching

                Glide.with(ImageViewerActivity.this)
                        .load(urlToLoad)
                        .apply(requestOptions)
                        .fitCenter()
                        .into(new CustomTarget<Drawable>() {
                            // Hides all three loading views before showing the image, so the
                            // indicators and the picture never appear together.
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                progressBar.setVisibility(View.GONE);
                                loadingTxt.setVisibility(View.GONE);
                                waitTxt.setVisibility(View.GONE);
                                photoView.setVisibility(View.VISIBLE);
                                photoView.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // After the error state is shown, an error icon fills the
                                // PhotoView so the area is not left blank.
                                super.onLoadFailed(errorDrawable);
                                showLoadingError();
                                Drawable placeholder = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_error, null);
                                photoView.setImageDrawable(placeholder);
                                photoView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                // A missing URL ends in the same state as a failed load: error text plus the error
                // icon.
                showLoadingError();
                Drawable placeholder = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_error, null);
                photoView.setImageDrawable(placeholder);
                photoView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Besides hiding the indicators it hides the image download button, while the PDF and post
     * buttons keep the state handleIntentData gave them.
     */
    private void showLoadingError() {
        progressBar.setVisibility(View.GONE);
        loadingTxt.setVisibility(View.GONE);
        waitTxt.setVisibility(View.GONE);
        buttonDownloadImage.setVisibility(View.GONE);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(R.string.error_while_loading);
    }



    /**
     * Checks the same extra that handleIntentData shows as a title: its presence skips only the
     * small ad, and the medium ad is requested either way.
     */
    private void loadNativeAd() {
        Intent intent = getIntent();
        String titleBarFromWebView = intent.getStringExtra("TITLE_FROM_WEBVIEW");

        if (titleBarFromWebView != null) {
            Log.e("AdLoadError", "this is from webView, don't load ad");
        } else {
            loadSmallNativeAd();
        }
        loadMediumNativeAd();
    }


    /**
     * Each size passes its own ad unit, template id and container id to the shared loader, so the
     * two loads never touch each other's views.
     */
    private void loadSmallNativeAd() {
        String adUnitId = getString(R.string.native_ad_imageViewerSmall);
        int templateViewId = R.id.my_template_small;
        int adContainerId = R.id.NativAdContainerSmall;

        loadNativeAd(adUnitId, templateViewId, adContainerId);
    }

    private void loadMediumNativeAd() {
        String adUnitId = getString(R.string.native_ad_imageViewerMedium);
        int templateViewId = R.id.my_template_medium;
        int adContainerId = R.id.NativAdContainerMedium;

        loadNativeAd(adUnitId, templateViewId, adContainerId);
    }

    /**
     * Requests one native ad asynchronously; when it arrives, the callback fills the template with
     * the given id and reveals the given container. The callback reaches the activity only through
     * a WeakReference, so a pending request does not hold the screen, and an ad that arrives for a
     * gone screen is destroyed at once.
     */
    private void loadNativeAd(String adUnitId, int templateViewId, int adContainerId) {
        final WeakReference<ImageViewerActivity> activityRef = new WeakReference<>(this);

        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd ad) {
                        ImageViewerActivity activity = activityRef.get();
                        // An ad that arrives after the activity is destroyed, finishing or being
                        // recreated for a configuration change is destroyed here and never stored,
                        // so onDestroy never sees it.
                        if (activity == null || activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                            ad.destroy();
                            return;
                        }

                        // Destroy the ad this template showed before, if it exists
                        NativeAd previous = activity.nativeAds.get(templateViewId);
                        // Destroying the earlier ad for this template before storing the new one
                        // keeps at most one live ad per template id in nativeAds.
                        if (previous != null) {
                            previous.destroy();
                        }

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                .withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();

                        // Set up template view
                        TemplateView template = activity.findViewById(templateViewId);
                        // If the template view is missing, the ad is still kept in nativeAds but
                        // never shown, and its container stays as the layout sets it.
                        if (template != null) {
                            template.setStyles(styles);
                            template.setNativeAd(ad);

                            LinearLayout adContainer = activity.findViewById(adContainerId);
                            // Only a successful load reaches this point, so after a failed load
                            // the container keeps the visibility set by the layout.
                            if (adContainer != null) {
                                adContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        // Kept by template, so the small and the medium ad do not replace each other.
                        activity.nativeAds.put(templateViewId, ad); // Keep a reference to the current ad
                    }
                });

        // A failed load is only logged; nativeAds and both containers stay as they were.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.e("AdLoadError", "Failed to load native ad: " + adError.getMessage());
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        // loadAd returns immediately; one of the two listeners above runs later, possibly after
        // the activity has closed.
        adLoader.loadAd(new AdRequest.Builder().build());
    }



    /**
     * The click reads POST_URL from the intent again rather than from the postUrl field, and
     * passes it to Openbookmark under the key mUrl.
     */
    private void btnViewPost() {
        buttonViewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ImageViewerActivity.this, Openbookmark.class);
                intent.putExtra("mUrl", getIntent().getStringExtra("POST_URL"));
                startActivity(intent);
            }
        });
    }
    /**
     * Differs from btnViewPost only in passing POST_URL_NODB under the key mUrlNoDb; since just
     * one of the two is wired, Openbookmark gets only one of these keys from this screen.
     */
    private void btnViewPostNoDb() {
        buttonViewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ImageViewerActivity.this, Openbookmark.class);
                intent.putExtra("mUrlNoDb", getIntent().getStringExtra("POST_URL_NODB"));
                startActivity(intent);
            }
        });
    }


    /**
     * Each click checks both image URLs and queues one download per non-empty URL, so with both
     * extras set two files are queued. Below Android Q the downloads wait for Dexter's permission
     * result and start only in onPermissionGranted; a denial shows a toast and queues nothing.
     */
    private void downloadImage() {
        buttonDownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android Q and above, no storage permission is needed
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        startImageDownload(imageUrl);
                    }
                    if (imageUrlNoDb != null && !imageUrlNoDb.isEmpty()) {
                        startImageDownload(imageUrlNoDb);
                    }
                } else {
                    // Below Android Q, request WRITE_EXTERNAL_STORAGE permission using Dexter
                    Dexter.withContext(ImageViewerActivity.this)
                            .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                    // Permission granted, proceed with download
                                    if (imageUrl != null && !imageUrl.isEmpty()) {
                                        startImageDownload(imageUrl);
                                    }
                                    if (imageUrlNoDb != null && !imageUrlNoDb.isEmpty()) {
                                        startImageDownload(imageUrlNoDb);
                                    }
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                    // Permission denied, show a message
                                    Toast.makeText(getApplicationContext(), "Permission is required to download file.", Toast.LENGTH_LONG).show();
                                }

                                // Continuing without a custom rationale makes the system
                                // permission dialog appear again directly.
                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                    // Permission rationale should be shown, continue the request
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();
                }
            }
        });
    }


    /**
     * Same permission flow as downloadImage, for pdfUrl alone; a denial below Android Q queues
     * nothing.
     */
    private void downloadPdf() {
        buttonDownloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android Q and above, no storage permission is needed
                    startPdfDownload(pdfUrl);
                } else {
                    // Below Android Q, request WRITE_EXTERNAL_STORAGE permission using Dexter
                    Dexter.withContext(ImageViewerActivity.this)
                            .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                    // Permission granted, proceed with download
                                    startPdfDownload(pdfUrl);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                    // Permission denied, show a message
                                    Toast.makeText(getApplicationContext(), "Permission is required to download file.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                    // Permission rationale should be shown, continue the request
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();
                }
            }
        });
    }

    /**
     * Twin of downloadPdf, bound to its own button and reading pdfUrlNoDb.
     */
    private void downloadPdfNoDb() {
        buttonDownloadPdfNoDb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android Q and above, no storage permission is needed
                    startPdfDownload(pdfUrlNoDb);
                } else {
                    // Below Android Q, request WRITE_EXTERNAL_STORAGE permission using Dexter
                    Dexter.withContext(ImageViewerActivity.this)
                            .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                                    // Permission granted, proceed with download
                                    startPdfDownload(pdfUrlNoDb);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                    // Permission denied, show a message
                                    Toast.makeText(getApplicationContext(), "Permission is required to download file.", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                    // Permission rationale should be shown, continue the request
                                    permissionToken.continuePermissionRequest();
                                }
                            }).check();
                }
            }
        });
    }

    /**
     * The wrappers only add a type label; every download goes through downloadManager.
     */
    private void startImageDownload(String imageUrl){
        downloadManager(imageUrl, "image");
    }

    private void startImageDownloadNoDb(String imageUrlNoDb) {
        downloadManager(imageUrlNoDb, "image");
    }

    private void startPdfDownload(String pdfUrl){
        downloadManager(pdfUrl, "pdf");
    }
    private void startFileDownload(String fileUrl){
        downloadManager(fileUrl, "image");
    }
    private void startPdfDownloadNoDb(String pdfUrlNoDb){
        downloadManager(pdfUrlNoDb, "pdf");
    }

    /**
     * Queues one download with the system DownloadManager and shows a toast. The WebView cookies
     * stored for the URL go along as a cookie header, so the download carries the same session the
     * app's WebView holds for that site. The file name is guessed from the URL and its extension;
     * for example, a URL ending in /notice.pdf gives notice.pdf.
     */
    private void downloadManager(String url, String type) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));

        String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));

        // When guessFileName cannot tell the type it uses a .bin extension; that suffix is removed
        // unless the URL itself ends in .bin. For example, a guessed downloadfile.bin becomes
        // downloadfile.
        if (fileName.endsWith(".bin") && !url.endsWith(".bin")) {
            fileName = fileName.replace(".bin", "");
        }

        File file = new File(Environment.getExternalStorageDirectory(), fileName);

        request.setDescription("From Job Circular");
        request.setTitle(fileName);
        // The file is listed in the Downloads app, can be picked up by the media scanner, may
        // download over metered networks, and leaves a notification once it completes.
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        request.setAllowedOverMetered(true); // Allow download over metered connection
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file)); // Set destination URI
        // Set the destination path
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        // The toast below is shown whether or not a DownloadManager was found.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }

        Toast.makeText(this, "Starting download - " + fileName + "...", Toast.LENGTH_SHORT).show();
    }

    private void startTimestampedImageDownload() {
        // Initiate download process based on the provided imageUrl
        Toast.makeText(this, "Downloading image...", Toast.LENGTH_SHORT).show();

        String fileName = "image_" + System.currentTimeMillis() + ".jpg"; // Timestamp-based filename

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl))
                .setTitle(fileName)
                .setDescription("Downloading Image")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverMetered(true)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and simply finishes this screen; every
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finish the activity
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Destroys each ad still held in nativeAds before the activity goes away; replaced ads were
     * destroyed when replaced, and ads that arrived after teardown were destroyed in the load
     * callback.
     */
    @Override
    protected void onDestroy() {
        for (int i = 0; i < nativeAds.size(); i++) {
            nativeAds.valueAt(i).destroy();
        }
        super.onDestroy();
    }
}
