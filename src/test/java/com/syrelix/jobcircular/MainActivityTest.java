package com.syrelix.jobcircular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Job 1, and the README's start: the launcher intent opens MainActivity's first screen. */
    @Test
    public void launcherIntentOpensHomePage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        WebView wv = activity.findViewById(R.id.wv);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.size(); i++) {
            items.append(i == 0 ? "" : ", ").append(drawer.getItem(i).getTitle());
        }
        System.out.println("Screen: " + activity.getTitle() + "\nPage: " + shadowOf(wv).getLastLoadedUrl() + "\nDrawer: " + items);

        assertEquals("https://blog-one.example/p/home-v11.html?m=1", shadowOf(wv).getLastLoadedUrl());
        assertEquals(43, drawer.size());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("alljc"));
        assertTrue(activity.getSharedPreferences("jobcircular_preferences", 0).getBoolean("dialog_shownv10", false));
        assertTrue(((ViewGroup) activity.findViewById(R.id.nopermissionbar)).getChildCount() > 0);
    }
}
