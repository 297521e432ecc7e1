package com.syrelix.jobcircular.notificationlist;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the notification screens.
 */
public class BaseActivity extends AppCompatActivity {
}
