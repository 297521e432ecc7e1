/*
 * Shows one job-circular notification whose title, message, extra texts and links arrive as intent
 * extras, and sends the user onward from it. onCreate reads the extras into fields, inflates the
 * layout, fills the views and reveals those whose values are present, then wires three buttons:
 * two open ImageViewerActivity with the same full set of extras, and one opens Openbookmark with
 * the post URL. A native ad is loaded into a template view in the layout and destroyed along with
 * the activity. Back and the toolbar up arrow return to MainActivity when this screen is the task
 * root, and otherwise just close it.
 */
package com.syrelix.jobcircular.notificationlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.syrelix.jobcircular.ImageViewerActivity;
import com.syrelix.jobcircular.MainActivity;
import com.syrelix.jobcircular.Openbookmark;
import com.syrelix.jobcircular.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;

import nativetemplates.NativeTemplateStyle;
import nativetemplates.TemplateView;

public class OpenNotificationActivityNew extends BaseActivity {
    private Context mContext;
    private Activity mActivity;
    private TextView mMessageView, mextraMessageMore, mextraMessageView, mextraMessageViewNoDb, mTitleView;
    private Button mLinkButton, mFileLinkButton, mFileLinkButtonNoDb, mLinkButtonNoDb;
    private String mMessage, mPostUrl, mextraMessage, mImageUrl, mPdfUrl, mextraMessageNoDb, mImageUrlNoDb, mPdfUrlNoDb;
    private String mTitle;
    private String mUrl;
    private String mUrlNoDb,url;
    /**
     * Set from the from_push extra, and false when that key is absent.
     */
    private boolean mFromPush = false;

    private boolean initialLayoutComplete = false;
    private InterstitialAd interstitial;

    private AdView adView;
    private FrameLayout adContainerView;
    Toolbar toolbar;
    /**
     * The ad currently shown in the template, kept so it can be destroyed when a newer ad replaces
     * it or when the activity is destroyed.
     */
    private NativeAd nativeAd;
    AdLoader adLoader;

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters: fields are read before views are filled, setContentView in initView must
        // run before any findViewById in the later init and listener methods, and the ad callback
        // looks up views from that same layout.
        super.onCreate(bundle);
        mActivity = this;
        mContext = getApplicationContext();
        initVar();
        initView();
        initFunctionality();
        initListenerfileurl();
        initListenerfileurlNoDb();
        initListener();
        loadNativeAd();
        MobileAds.initialize(this);
    }


    private void loadNativeAd() {
        // A weak reference lets the loader callback run after the activity is gone without holding
        // the activity in memory; the callback checks it and returns early in that case.
        final WeakReference<OpenNotificationActivityNew> activityRef = new WeakReference<>(this);
        String adUnitId = getString(R.string.native_ad_opennotification_new);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        OpenNotificationActivityNew activity = activityRef.get();
                        // An ad that arrives while the screen is finishing, destroyed or being
                        // recreated is destroyed at once, so it is not attached to dead views or
                        // left unreleased.
                        if (activity == null || activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                            ad.destroy();
                            return;
                        }
                        // Releases a previously shown ad before the new one takes its place in the
                        // field.
                        if (activity.nativeAd != null) {
                            activity.nativeAd.destroy();
                        }
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
                        TemplateView template = activity.findViewById(R.id.my_template);
                        // If the layout has no template, the ad is still stored in nativeAd below,
                        // so onDestroy still releases it.
                        if (template != null) {
                            template.setStyles(styles);
                            template.setNativeAd(ad);
                            // The container is made visible only after an ad has actually been set
                            // on the template.
                            LinearLayout nativeAdContainer = activity.findViewById(R.id.NativAdContainer);
                            if (nativeAdContainer != null) {
                                nativeAdContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        activity.nativeAd = ad;
                    }
                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failure is only logged, and the container keeps whatever visibility the layout
                // gives it.
                Log.e("AdLoadError", "Failed to load native ad: " + adError.getMessage());
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void initVar() {
        // Requires the launching intent to carry extras; any missing string key yields null, which
        // the later checks treat as absent.
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString("title");
        mMessage = bundle.getString("message");
        url = bundle.getString("url");
        mextraMessage = bundle.getString("extraMessage");
        mImageUrl = bundle.getString("imageurl");
        mPdfUrl = bundle.getString("pdfurl");
        mUrl = bundle.getString("url");

        mextraMessageNoDb = bundle.getString("extraMessageNoDb");
        mImageUrlNoDb = bundle.getString("imageurlNoDb");
        mPdfUrlNoDb = bundle.getString("pdfurlNoDb");
        mUrlNoDb = bundle.getString("url");


        mFromPush = bundle.getBoolean("from_push", false);
    }

    private void initView() {
        setContentView(R.layout.activity_open_notification_new);

        mTitleView = findViewById(R.id.title);
        mMessageView = findViewById(R.id.message);
        mextraMessageMore = findViewById(R.id.extraMessageMore);
        mLinkButton = findViewById(R.id.btn_read);
        mextraMessageView = findViewById(R.id.extraMessage);
        mFileLinkButton = findViewById(R.id.btn_imageurl);
        mextraMessageViewNoDb = findViewById(R.id.extraMessageNoDb);
        mFileLinkButtonNoDb = findViewById(R.id.btn_imageurlNoDb);

        // The toolbar becomes the support action bar, so the up arrow arrives as android.R.id.home
        // in onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Job Circular");
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        }
    }

    /**
     * Text is always set, and a null value clears the view. Visibility is only ever switched on,
     * so views whose value is null or empty keep the state from the layout. For example,
     * extraMessage "A" with extraMessageNoDb null shows the first extra text, clamped to three
     * lines with a trailing ellipsis, and the extraMessageMore view, while the NoDb view stays as
     * inflated.
     */
    private void initFunctionality() {
        mTitleView.setText(mTitle);
        mMessageView.setText(mMessage);
        mextraMessageView.setText(mextraMessage);
        mextraMessageViewNoDb.setText(mextraMessageNoDb);

        if (mextraMessage != null && !mextraMessage.isEmpty()) {
            mextraMessageView.setVisibility(View.VISIBLE);
            mextraMessageView.setMaxLines(3);
            mextraMessageView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (mextraMessageNoDb != null && !mextraMessageNoDb.isEmpty()) {
            mextraMessageViewNoDb.setVisibility(View.VISIBLE);
            mextraMessageViewNoDb.setMaxLines(3);
            mextraMessageViewNoDb.setEllipsize(TextUtils.TruncateAt.END);
        }

        // extraMessageMore is shared, so either non-empty extra message is enough to show it.
        if (mextraMessage != null && !mextraMessage.isEmpty()) {
            mextraMessageMore.setVisibility(View.VISIBLE);
        }
        if (mextraMessageNoDb != null && !mextraMessageNoDb.isEmpty()) {
            mextraMessageMore.setVisibility(View.VISIBLE);
        }
        if (mImageUrl != null && !mImageUrl.isEmpty()) {
            mFileLinkButton.setEnabled(true);
            mFileLinkButton.setVisibility(View.VISIBLE);
        }


        if (mImageUrlNoDb!= null && !mImageUrlNoDb.isEmpty()) {
            mFileLinkButtonNoDb.setVisibility(View.VISIBLE);
        }
        if (mUrl != null && !mUrl.isEmpty()) {
            mLinkButton.setEnabled(true);
            mLinkButton.setVisibility(View.VISIBLE);
        }
    }

    private void initListenerfileurl() {
        // Passes every value, both the database ones and the NoDb ones, so the viewer receives the
        // whole notification whichever image button was tapped.
        mFileLinkButton.setOnClickListener(view -> {
            Intent openImg = new Intent(mActivity, ImageViewerActivity.class);


            openImg.putExtra("NOTIFICATION_TITLE", mTitle);
            openImg.putExtra("NOTIFICATION_MESSAGE", mMessage);
            openImg.putExtra("NOTIFICATION_EXTRAMESSAGE", mextraMessage);
            openImg.putExtra("IMAGE_URL", mImageUrl);
            openImg.putExtra("POST_URL", mUrl);
            openImg.putExtra("PDF_URL", mPdfUrl);

            openImg.putExtra("NOTIFICATION_EXTRAMESSAGE_NODB", mextraMessageNoDb);
            openImg.putExtra("IMAGE_URL_NODB", mImageUrlNoDb);
            openImg.putExtra("POST_URL_NODB", mUrlNoDb);
            openImg.putExtra("PDF_URL_NODB", mPdfUrlNoDb);
            startActivity(openImg);
        });
    }

    private void initListenerfileurlNoDb() {
        // Sends the same extras as the other image button, so both open the viewer in the same
        // state.
        mFileLinkButtonNoDb.setOnClickListener(view -> {

            Intent openImg = new Intent(mActivity, ImageViewerActivity.class);

            openImg.putExtra("NOTIFICATION_TITLE", mTitle);
            openImg.putExtra("NOTIFICATION_MESSAGE", mMessage);
            openImg.putExtra("NOTIFICATION_EXTRAMESSAGE", mextraMessage);
            openImg.putExtra("IMAGE_URL", mImageUrl);
            openImg.putExtra("POST_URL", mUrl);
            openImg.putExtra("PDF_URL", mPdfUrl);

            openImg.putExtra("NOTIFICATION_EXTRAMESSAGE_NODB", mextraMessageNoDb);
            openImg.putExtra("IMAGE_URL_NODB", mImageUrlNoDb);
            openImg.putExtra("POST_URL_NODB", mUrlNoDb);
            openImg.putExtra("PDF_URL_NODB", mPdfUrlNoDb);
            startActivity(openImg);
        });
    }

    private void initListener() {
        mLinkButton.setOnClickListener(view -> {
            Intent openbookmark = new Intent(mActivity, Openbookmark.class);
            // Openbookmark receives the post URL under the key mUrl.
            openbookmark.putExtra("mUrl", mUrl);
            startActivity(openbookmark);

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle toolbar's back button here
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back. As the task root there is nothing beneath this screen, so
            // MainActivity is started instead of leaving the app.
            if (isTaskRoot()) {
                // If this is the task root, go to MainActivity
                handleGoHome();
            } else {
                // Otherwise just finish current one
                super.onBackPressed();
            }
            // Returning true marks the up click as handled, so the superclass does not act on it
            // as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Called before the activity is destroyed
    @Override
    protected void onDestroy() {
        // Releases the native ad held in nativeAd, including one that was kept without a template
        // to show it in.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void handleGoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task, removes
        // anything above it and delivers this intent to it, instead of stacking a new copy.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // finish closes this screen, so pressing back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Return to MainActivity when this is the task root
        if (isTaskRoot()) {
            handleGoHome();
        } else {
            // When other activities sit beneath this one, the default back behaviour just finishes
            // it.
            super.onBackPressed();
        }
    }

}
