package com.syrelix.jobcircular.notificationlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelix.jobcircular.Opennotification;
import com.syrelix.jobcircular.R;

import java.util.ArrayList;

/**
 * The inbox: every stored notification, unread ones in bold. A tap marks the row read and opens
 * it; the row menu marks it read or deletes it. The list refreshes on resume and whenever a new
 * notification is broadcast.
 */
public class NotificationListActivity extends AppCompatActivity implements ListItemClickListener {
    private NotificationDbController mDbController;
    private ArrayList<NotificationModel> mNotificationList;
    private NotificationAdapter mAdapter;

    private final BroadcastReceiver newNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDbController = new NotificationDbController(this);
        // Filled by refresh() in onResume, which runs right after this.
        mNotificationList = new ArrayList<>();
        mAdapter = new NotificationAdapter(this, mNotificationList);
        // Set before the adapter is attached, so every row gets this listener.
        mAdapter.setItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(newNotificationReceiver, new IntentFilter("new_notification"));
        refresh();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationReceiver);
        super.onPause();
    }

    private void refresh() {
        mAdapter.updateData(mDbController.getAllNotification());
    }

    @Override
    public void onItemClick(int position, View v) {
        NotificationModel notification = mNotificationList.get(position);
        mAdapter.markNotificationAsRead(position);
        Intent intent;
        String url = notification.getUrl();
        if (url != null && url.trim().length() != 0) {
            intent = new Intent(this, Opennotification.class);
            intent.putExtra("url", url);
        } else {
            intent = new Intent(this, OpenNotificationActivityNew.class);
            intent.putExtra("title", notification.getTitle());
            intent.putExtra("message", notification.getMessage());
        }
        startActivity(intent);
    }

    /**
     * The adapter's row menu carries the row as the group id: 121 marks it read, 122 deletes it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 121) {
            mAdapter.markNotificationAsRead(item.getGroupId());
            refresh();
            return true;
        } else if (item.getItemId() == 122) {
            mAdapter.deleteNotification(item.getGroupId());
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
