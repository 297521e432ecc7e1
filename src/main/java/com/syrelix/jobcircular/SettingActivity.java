/*
 * Settings screen that lets the user choose which Firebase Cloud Messaging topics this device gets
 * notifications for, and that offers shortcuts to the system notification settings. Each of the 21
 * topic switches mirrors a boolean in the MyAppPrefs2 preferences, and that boolean's key is also
 * the topic name. onCreate loads the stored values into the switches before attaching their
 * listeners, so only later user toggles write the value and subscribe or unsubscribe that one
 * topic. On the first run, subscribeToTopics subscribes every topic that is on, and the topic
 * "alljc" is subscribed on every creation. Two other switches and two window display flags use the
 * separate userChoice and usersPref files, and onResume keeps the permission hint in step with
 * whether notifications are enabled.
 */
package com.syrelix.jobcircular;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

public class SettingActivity extends AppCompatActivity {

    // SharedPreferences keys for Switches
    private static final String PREFS_NAME = "MyAppPrefs2";
    /**
     * Each of the following 21 keys is used both as the SharedPreferences key for its switch and
     * as the FCM topic name passed to subscribe and unsubscribe, so renaming one changes which
     * topic the app follows.
     */
    private static final String GOVT_TOPIC_KEY = "govtjob";
    private static final String BANK_TOPIC_KEY = "bankjob";
    private static final String NGO_TOPIC_KEY = "ngojob";
    private static final String PVT_TOPIC_KEY = "pvtjob";
    private static final String PRELITIME_TOPIC_KEY = "prelitime";
    private static final String WRITTENTIME_TOPIC_KEY = "writtentime";
    private static final String PRACTICALTIME_TOPIC_KEY = "practicaltime";
    private static final String VIVATIME_TOPIC_KEY = "vivatime";
    private static final String PRELIRESULT_TOPIC_KEY = "preliresult";
    private static final String WRITTENRESULT_TOPIC_KEY = "writtenresult";
    private static final String PRACTICALRESULT_TOPIC_KEY = "practicalresult";
    private static final String VIVARESULT_TOPIC_KEY = "vivaresult";
    private static final String RECENTJOBSOLUTION_TOPIC_KEY = "recentjobsolution";
    private static final String PRELIPRE_TOPIC_KEY = "prelipre";
    private static final String WRITTENPRE_TOPIC_KEY = "writtenpre";
    private static final String VIVAPRE_TOPIC_KEY = "vivapre";
    private static final String DAILYGK_TOPIC_KEY = "dailygk";
    private static final String RECENTGK_TOPIC_KEY = "recentgk";
    private static final String TRANSLATION_TOPIC_KEY = "translation";
    private static final String SCHOLARSHIP_TOPIC_KEY = "scholarship";
    private static final String NUINFO_TOPIC_KEY = "nuinfo";
    /**
     * Stored in the same MyAppPrefs2 file as the topic keys; absent means true, and isFirstTimeRun
     * turns it false on its first call.
     */
    private static final String FIRST_TIME_RUN_KEY = "first_time_run";


    /**
     * Passed to requestPermissions so a permission result can be matched to this request.
     */
    private static final int NOTIFICATION_REQUEST_CODE = 1;
    /**
     * Each switch is bound to one topic key by its listener in onCreate, and its checked state is
     * restored by loadSettings.
     */
    private SwitchMaterial  govtjobSwitch,bankjobSwitch,ngojobSwitch,pvtjobSwitch,
    prelitimeSwitch,writtentimeSwitch,practicaltimeSwitch,vivatimeSwitch,
    preliresultSwitch,writtenresultSwitch,practicalresultSwitch,vivaresultSwitch,
    recentjsSwitch,prelipreSwitch,writtenpreSwitch,vivapreSwitch,
    dailygkSwitch,recentgkSwitch,translationSwitch,scholarshipSwitch,nuinfoSwitch;
    /**
     * Filled from usersPref in onCreate and then handed to awakeMode and screenMode.
     */
    boolean screenOn,nightMode;
    /**
     * The userChoice preferences, which hold the "job" and "career" flags written by the two plain
     * switches.
     */
    private SharedPreferences usersData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below depend on this layout being set first; before it they would
        // find no views.
        setContentView(R.layout.activity_setting);


        // Only the first creation ever runs the bulk subscribe, because isFirstTimeRun writes its
        // flag to false as it reads it. Switch values have not been stored yet at that point, so
        // every topic counts as on.
        if (isFirstTimeRun()) {
            subscribeToTopics();
        }

        // No switch controls this topic; it is subscribed on each creation of the screen.
        FirebaseMessaging.getInstance().subscribeToTopic("alljc");



        govtjobSwitch = findViewById(R.id.govtjobSwitch);
        bankjobSwitch = findViewById(R.id.bankjobSwitch);
        ngojobSwitch = findViewById(R.id.ngojobSwitch);
        pvtjobSwitch = findViewById(R.id.pvtjobSwitch);
        prelitimeSwitch =findViewById(R.id.prelitimeSwitch);
        writtentimeSwitch = findViewById(R.id.writtentimeSwitch);
        practicaltimeSwitch = findViewById(R.id.practicaltimeSwitch);
        vivatimeSwitch = findViewById(R.id.vivatimeSwitch);
        preliresultSwitch = findViewById(R.id.preliresultSwitch);
        writtenresultSwitch = findViewById(R.id.writtenresultSwitch);
        practicalresultSwitch = findViewById(R.id.practicalresultSwitch);
        vivaresultSwitch = findViewById(R.id.vivaresultSwitch);
        recentjsSwitch = findViewById(R.id.recentjsSwitch);
        prelipreSwitch = findViewById(R.id.prelipreSwitch);
        writtenpreSwitch = findViewById(R.id.writtenpreSwitch);
        vivapreSwitch = findViewById(R.id.vivapreSwitch);
        dailygkSwitch = findViewById(R.id.dailygkSwitch);
        recentgkSwitch = findViewById(R.id.recentgkSwitch);
        translationSwitch = findViewById(R.id.translationSwitch);
        scholarshipSwitch = findViewById(R.id.scholarshipSwitch);
        nuinfoSwitch = findViewById(R.id.nuinfoSwitch);


        // Loading runs before any listener is attached, so the setChecked calls inside it write no
        // preference and make no FCM call.
        loadSettings();

        // The same pattern follows for all 21 switches: a user toggle stores the new state under
        // the switch's topic key and subscribes or unsubscribes that topic. For example, turning
        // bankjobSwitch off writes bankjob=false and unsubscribes from "bankjob".
        govtjobSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(GOVT_TOPIC_KEY, isChecked);
        });

        bankjobSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(BANK_TOPIC_KEY, isChecked);
        });

        ngojobSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(NGO_TOPIC_KEY, isChecked);
        });

        pvtjobSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(PVT_TOPIC_KEY, isChecked);
        });

        prelitimeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(PRELITIME_TOPIC_KEY, isChecked);
        });

        writtentimeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(WRITTENTIME_TOPIC_KEY, isChecked);
        });

        practicaltimeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(PRACTICALTIME_TOPIC_KEY, isChecked);
        });

        vivatimeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(VIVATIME_TOPIC_KEY, isChecked);
        });

        preliresultSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(PRELIRESULT_TOPIC_KEY, isChecked);
        });

        writtenresultSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(WRITTENRESULT_TOPIC_KEY, isChecked);
        });

        practicalresultSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(PRACTICALRESULT_TOPIC_KEY, isChecked);
        });

        vivaresultSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(VIVARESULT_TOPIC_KEY, isChecked);
        });

        recentjsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(RECENTJOBSOLUTION_TOPIC_KEY, isChecked);
        });

        prelipreSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(PRELIPRE_TOPIC_KEY, isChecked);
        });

        writtenpreSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(WRITTENPRE_TOPIC_KEY, isChecked);
        });

        vivapreSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(VIVAPRE_TOPIC_KEY, isChecked);
        });

        dailygkSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(DAILYGK_TOPIC_KEY, isChecked);
        });

        recentgkSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(RECENTGK_TOPIC_KEY, isChecked);
        });

        translationSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(TRANSLATION_TOPIC_KEY, isChecked);
        });

        scholarshipSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(SCHOLARSHIP_TOPIC_KEY, isChecked);
        });

        nuinfoSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            saveSettingAndSubscribeOrUnsubscribe(NUINFO_TOPIC_KEY, isChecked);
        });


        // Plain switches that are not tied to any topic; they only record choices in the
        // userChoice file.
        Switch jobcircularSwitch = findViewById(R.id.jobcircularSwitch);
        Switch careerguideSwitch = findViewById(R.id.careerguideSwitch);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above installs the toolbar as the action bar, so
        // requireNonNull finds a value here.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Notification Setting");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        TextView nopermissiontxt = findViewById(R.id.nopermissiontxt);
        // The hint text starts visible from the layout and is hidden only when the app may post
        // notifications; onResume repeats this check in both directions.
        if (NotificationManagerCompat.from(SettingActivity.this).areNotificationsEnabled()) {
            nopermissiontxt.setVisibility(View.GONE);

        }

        Button normalnotibtn = findViewById(R.id.buttonnpermission);
        if (NotificationManagerCompat.from(SettingActivity.this).areNotificationsEnabled()) {
            normalnotibtn.setVisibility(View.GONE);
        }
        normalnotibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // This literal action is the same value as
                // Settings.ACTION_APP_NOTIFICATION_SETTINGS, and the package is passed under both
                // the short extra keys and the standard extra key.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                // Subscribes to the topics whose switch is on, and leaves the stored switch values
                // unchanged.
                subscribeToTopics();
                startActivity(intent);
            }
        });

        Button devicenotibtn = findViewById(R.id.buttondevicenot);
        devicenotibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26 (Android O), so older
                // devices only get a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    startActivity(intent);
                }
                else {
                    Toast.makeText(SettingActivity.this," Sorry, this option is not available in your device.",Toast.LENGTH_LONG).show();
                }
            }
        });


        usersData = getSharedPreferences("userChoice",MODE_PRIVATE);
        SharedPreferences usersPref = getSharedPreferences("usersPref",MODE_PRIVATE);
        // Both values come from a separate file, usersPref, and default to false.
        screenOn = usersPref.getBoolean("screenOn",false);
        nightMode = usersPref.getBoolean("nightMode",false);
        awakeMode(screenOn);
        screenMode(nightMode);
        // These listeners are attached before setChecked runs below. If the stored value differs
        // from the layout's initial state, the listener fires and writes back the value that was
        // just read.
        jobcircularSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usersData.edit().putBoolean("job",isChecked).apply();
            }
        });
        careerguideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usersData.edit().putBoolean("career",isChecked).apply();
            }
        });
        // Absent values default to true, so both switches start on for a new user.
        jobcircularSwitch.setChecked(usersData.getBoolean("job",true));
        careerguideSwitch.setChecked(usersData.getBoolean("career",true));


    }
    /**
     * Returns true exactly once per preferences file and false on every later call. The flag is
     * cleared at the moment it is read, so a crash before subscribeToTopics finishes would not
     * cause a retry.
     */
    private boolean isFirstTimeRun() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean firstTime = prefs.getBoolean(FIRST_TIME_RUN_KEY, true);

        if (firstTime) {
            // If it's the first time, set it to false so it won't run again
            prefs.edit().putBoolean(FIRST_TIME_RUN_KEY, false).apply();
        }

        // Returns the value read before the write: true on the first call, and false after that
        // because the stored flag is now false.
        return firstTime;
    }

    private void requestNotificationPermission() {
        // From API 33 (TIRAMISU), POST_NOTIFICATIONS is a runtime permission that can be
        // requested; on older versions the app can only check whether notifications are enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If not yet granted, the system dialog is shown and its result comes back tagged with
            // NOTIFICATION_REQUEST_CODE; if already granted, a long toast is shown instead.
            if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SettingActivity.this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_REQUEST_CODE);
            } else {
                Toast.makeText(SettingActivity.this,"Notifications will be delivered as authorized. \n" +
                        "আপনি কোন ধরনের নোটিফিকেশন পেতে চান সেটি বাছাই করতে পারেন",Toast.LENGTH_LONG).show();
            }
        } else {
            // Below API 33 nothing can be requested, so the toast only reports the current enabled
            // state.
            if (!NotificationManagerCompat.from(SettingActivity.this ).areNotificationsEnabled()) {
                Toast.makeText(SettingActivity.this,"Notifications are currently disabled. \nPlease enable them in your device settings to receive app notifications.",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SettingActivity.this,"Notifications will be delivered as authorized. \n" +
                        "আপনি কোন ধরনের নোটিফিকেশন পেতে চান সেটি বাছাই করতে পারেন",Toast.LENGTH_LONG).show();
            }
        }
    }


        /**
         * Follows the same branches as requestNotificationPermission: a request on API 33+ when
         * not granted, and otherwise a toast based on the grant or enabled state. Its toasts use
         * LENGTH_SHORT and different text.
         */
        private void requestNotificationPermissionWithShortToasts() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SettingActivity.this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_REQUEST_CODE);
            } else {


                Toast.makeText(SettingActivity.this,"Notification Permission is granted \n" +
                        "আপনি কোন ধরনের নোটিফিকেশন পেতে চান সেটি বাছাই করতে পারবেন",Toast.LENGTH_SHORT).show();

            }
        } else {
            // On pre-33 devices, the text depends on areNotificationsEnabled, which reflects the
            // user's system setting for this app.
            if (!NotificationManagerCompat.from(SettingActivity.this).areNotificationsEnabled()) {
                Toast.makeText(SettingActivity.this,"Notification is disable \n" +
                        "এই অ্যাপ থেকে নোটিফিকেশন পেতে Notification Permission Allow / Enable করুন।",Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(SettingActivity.this,"Notification Permission is granted \n" +
                        "আপনি কোন ধরনের নোটিফিকেশন পেতে চান সেটি বাছাই করতে পারেন",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Subscribes to every topic whose switch is on; a topic with no stored switch value counts as
     * on. The switch preferences are read, never written. The callers decide when this happens.
     */
    private void subscribeToTopics() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String[] topicKeys = {
                GOVT_TOPIC_KEY, BANK_TOPIC_KEY, NGO_TOPIC_KEY, PVT_TOPIC_KEY, PRELITIME_TOPIC_KEY,
                WRITTENTIME_TOPIC_KEY, PRACTICALTIME_TOPIC_KEY, VIVATIME_TOPIC_KEY,
                PRELIRESULT_TOPIC_KEY, WRITTENRESULT_TOPIC_KEY, PRACTICALRESULT_TOPIC_KEY,
                VIVARESULT_TOPIC_KEY, RECENTJOBSOLUTION_TOPIC_KEY, PRELIPRE_TOPIC_KEY,
                WRITTENPRE_TOPIC_KEY, VIVAPRE_TOPIC_KEY, DAILYGK_TOPIC_KEY, RECENTGK_TOPIC_KEY,
                TRANSLATION_TOPIC_KEY, SCHOLARSHIP_TOPIC_KEY, NUINFO_TOPIC_KEY};
        for (String topicKey : topicKeys) {
            // The default of true matches the one in loadSettings, so a switch shown as on because
            // nothing is stored is also subscribed here.
            if (prefs.getBoolean(topicKey, true)) {
                FirebaseMessaging.getInstance().subscribeToTopic(topicKey);
            }
        }
        // Adds the topic that no switch controls, whatever the stored values are.
        FirebaseMessaging.getInstance().subscribeToTopic("alljc");
    }
    /**
     * Sets each of the 21 switches from its stored value and shows it on when the key is absent.
     * onCreate calls this before attaching listeners, so it changes no stored value or
     * subscription.
     */
    private void loadSettings() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        govtjobSwitch.setChecked(prefs.getBoolean(GOVT_TOPIC_KEY, true));
        bankjobSwitch.setChecked(prefs.getBoolean(BANK_TOPIC_KEY, true));
        ngojobSwitch.setChecked(prefs.getBoolean(NGO_TOPIC_KEY, true));
        pvtjobSwitch.setChecked(prefs.getBoolean(PVT_TOPIC_KEY, true));
        prelitimeSwitch.setChecked(prefs.getBoolean(PRELITIME_TOPIC_KEY, true));
        writtentimeSwitch.setChecked(prefs.getBoolean(WRITTENTIME_TOPIC_KEY, true));
        practicaltimeSwitch.setChecked(prefs.getBoolean(PRACTICALTIME_TOPIC_KEY, true));
        vivatimeSwitch.setChecked(prefs.getBoolean(VIVATIME_TOPIC_KEY, true));
        preliresultSwitch.setChecked(prefs.getBoolean(PRELIRESULT_TOPIC_KEY, true));
        writtenresultSwitch.setChecked(prefs.getBoolean(WRITTENRESULT_TOPIC_KEY, true));
        practicalresultSwitch.setChecked(prefs.getBoolean(PRACTICALRESULT_TOPIC_KEY, true));
        vivaresultSwitch.setChecked(prefs.getBoolean(VIVARESULT_TOPIC_KEY, true));
        recentjsSwitch.setChecked(prefs.getBoolean(RECENTJOBSOLUTION_TOPIC_KEY, true));
        prelipreSwitch.setChecked(prefs.getBoolean(PRELIPRE_TOPIC_KEY, true));
        writtenpreSwitch.setChecked(prefs.getBoolean(WRITTENPRE_TOPIC_KEY, true));
        vivapreSwitch.setChecked(prefs.getBoolean(VIVAPRE_TOPIC_KEY, true));
        dailygkSwitch.setChecked(prefs.getBoolean(DAILYGK_TOPIC_KEY, true));
        recentgkSwitch.setChecked(prefs.getBoolean(RECENTGK_TOPIC_KEY, true));
        translationSwitch.setChecked(prefs.getBoolean(TRANSLATION_TOPIC_KEY, true));
        scholarshipSwitch.setChecked(prefs.getBoolean(SCHOLARSHIP_TOPIC_KEY, true));
        nuinfoSwitch.setChecked(prefs.getBoolean(NUINFO_TOPIC_KEY, true));
    }

    /**
     * Writes the switch state first and then changes the FCM subscription. apply() writes the
     * preference asynchronously, and the stored value is kept whatever the FCM call later reports.
     */
    private void saveSettingAndSubscribeOrUnsubscribe(String topicKey, boolean isChecked) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(topicKey, isChecked);
        editor.apply();

        // Subscribe or unsubscribe based on isChecked
        subscribeOrUnsubscribe(topicKey, isChecked);
    }

    private void subscribeOrUnsubscribe(String topicKey, boolean isChecked) {
        // Both FCM calls return a Task that completes asynchronously after this method has
        // returned. The completion listener checks success, and the preference written by the
        // caller is not changed by the outcome.
        if (isChecked) {
            // Subscribe to the topic
            FirebaseMessaging.getInstance().subscribeToTopic(topicKey)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Runs once the subscribe request finishes; isSuccessful() tells
                            // success from failure.
                            if (task.isSuccessful()) {
                                // Subscribed successfully
                            } else {
                                // Subscription failed
                            }
                        }
                    });
        } else {
            // Unsubscribe from the topic
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicKey)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Runs once the unsubscribe request finishes, in the same way as the
                            // subscribe branch.
                            if (task.isSuccessful()) {
                                // Unsubscribed successfully
                            } else {
                                // Unsubscription failed
                            }
                        }
                    });
        }
    }

    /**
     * When true, the window brightness is set to 0.01 on the 0 to 1 scale (1 percent) and
     * FLAG_BLUR_BEHIND is added; when false, both changes are undone for this window only.
     */
    private void screenMode (Boolean screenOn){
        if (screenOn){

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // 0.01F overrides the system brightness for this window only; other screens are not
            // affected.
            layoutParams.screenBrightness = 0.01F;
            getWindow().setAttributes(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }else {

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Removing the window override lets the system brightness setting apply again.
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        }
    }
    /**
     * Keeps the display on while this window is visible when the argument is true, and clears that
     * flag otherwise; onCreate passes the screenOn preference here.
     */
    private void awakeMode (Boolean nightMode){
        if (nightMode){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's navigation icon reports android.R.id.home, so tapping the back arrow
        // leaves the screen the same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // This menu item repeats the device-notification button: on API 26+ it opens the app's
        // notification settings, and on older versions it shows a toast.
        if (item.getItemId() == R.id.notification_legacy) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                startActivity(intent);
            }
            else {
                Toast.makeText(SettingActivity.this," Sorry, this option is not available in your device.",Toast.LENGTH_LONG).show();
            }
            return true;
        }
        // On API 26+ this opens the settings of the notification channel "channel1_id"; older
        // versions have no channels, so the app details page is opened instead.
        if (item.getItemId() == R.id.notification_behavior) {

            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, "channel1_id");
            }
            else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI tells the app details screen which app to show.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
            }
            startActivity(intent);
            return true;
        }


        // Items not handled above are passed to the default handling.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_menu, menu);

        // Returning true makes the inflated setting_menu visible.
        return true    ;
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns, for example after the user changes notification
        // access in system settings. Exactly one of the two branches applies, hiding or showing
        // both the permission button and the hint.
        if(NotificationManagerCompat.from(SettingActivity.this).areNotificationsEnabled()){
            Button normalnotibtn = findViewById(R.id.buttonnpermission);
            normalnotibtn.setVisibility(View.GONE);
            TextView nopermissiontxt = findViewById(R.id.nopermissiontxt);
            nopermissiontxt.setVisibility(View.GONE);
        }
        if(!NotificationManagerCompat.from(SettingActivity.this).areNotificationsEnabled()){
            Button normalnotibtn = findViewById(R.id.buttonnpermission);
            normalnotibtn.setVisibility(View.VISIBLE);
            TextView nopermissiontxt = findViewById(R.id.nopermissiontxt);
            nopermissiontxt.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Uses only the default back handling, which finishes this activity; the toolbar home item
     * also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
