/*
 * Robolectric tests cover NotificationListActivity, which lists rows from NotificationDbController
 * in a RecyclerView, and NotificationAdapter.updateData. laidOut() forces a measure and layout
 * pass at 1080×1920, so child views exist for getChildAt; it is called again after data changes to
 * rebind rows. The assertions expect newest rows first: the last inserted row is child 0. The row
 * context menu uses item ids 121 (mark read) and 122 (delete). A local "new_notification"
 * broadcast makes the activity reload the list.
 */
package com.syrelix.jobcircular.notificationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.syrelix.jobcircular.Opennotification;
import com.syrelix.jobcircular.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationDbController db = new NotificationDbController(app);

    private static RecyclerView laidOut(NotificationListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exact size specs force the RecyclerView to lay out its children now; without this pass
        // getChildAt would have no views to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Job 10: the inbox lists the stored notifications, unread in bold; a tap marks read and opens it. */
    @Test
    public void inboxListsAndTapOpensAndMarksRead() {
        // The row is stored with a null title and a null url.
        db.insertData(null, "Untitled message", null);
        db.insertData("Old notice", "Without a link", null);
        db.insertData("Bank job", "Apply by Friday", "https://blog-one.example/p/bank.html");
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView list = laidOut(activity);

        assertEquals(3, list.getAdapter().getItemCount());
        // A row without a title still shows its own texts, in bold while unread.
        TextView untitled = list.getChildAt(2).findViewById(R.id.tv_noti_title);
        TextView untitledMessage = list.getChildAt(2).findViewById(R.id.tv_noti_sub_title);
        // A null title is expected to show as an empty string, while the message still shows.
        assertEquals("", untitled.getText().toString());
        assertEquals("Untitled message", untitledMessage.getText().toString());
        assertEquals(Typeface.BOLD, untitled.getTypeface().getStyle());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_noti_title);
        assertEquals("Bank job", title.getText().toString());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        // Child 0 is "Bank job", the newest row. Because it has a link, the tap opens
        // Opennotification with that URL and the unread count drops from 3 to 2.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Opennotification.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://blog-one.example/p/bank.html", opened.getStringExtra("url"));
        assertEquals(2, db.getUnreadData().size());

        // Child 1 is "Old notice", which has no link. It opens OpenNotificationActivityNew with
        // its message, and the unread count drops from 2 to 1.
        list.getChildAt(1).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenNotificationActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals("Without a link", opened.getStringExtra("message"));
        assertEquals(1, db.getUnreadData().size());
    }

    /** The row menu (121 mark read, 122 delete) and the refresh on a new notification. */
    @Test
    public void rowMenuMarksReadAndDeletesAndListRefreshes() {
        db.insertData("First", "one", null);
        db.insertData("Second", "two", null);
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView list = laidOut(activity);

        // A ContextMenuBuilder collects the items the row adds, so they can be looked up by id.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Adapter position 1 holds "First", the older row.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        ((View.OnCreateContextMenuListener) row).onCreateContextMenu(menu, row.itemView, null);
        // Item 121 marks "First" as read, leaving "Second" as the only unread row.
        activity.onContextItemSelected(menu.findItem(121));
        assertEquals("Second", db.getUnreadData().get(0).getTitle());
        // Laying out again rebinds the rows, so the read row's title is expected in black.
        laidOut(activity);
        assertEquals(Color.BLACK, ((TextView) list.getChildAt(1).findViewById(R.id.tv_noti_title)).getCurrentTextColor());

        menu = new ContextMenuBuilder(activity);
        ((View.OnCreateContextMenuListener) list.findViewHolderForAdapterPosition(0)).onCreateContextMenu(menu, row.itemView, null);
        // Item 122 deletes the row at position 0, "Second", which leaves one row, "First".
        activity.onContextItemSelected(menu.findItem(122));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("First", db.getAllNotification().get(0).getTitle());

        db.insertData("Third", "three", null);
        // The broadcast makes the activity reload from the database, so the row inserted just
        // before it appears and the count goes back to 2.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("new_notification"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** updateData grows and shrinks the adapter's list in place, with one notice for each range. */
    @Test
    public void updateDataGrowsAndShrinks() {
        // The last constructor argument is the unread flag, as the isUnread check at the end
        // shows.
        NotificationModel a = new NotificationModel(1, "a", "m", null, true);
        NotificationModel b = new NotificationModel(2, "b", "m", null, true);
        NotificationModel c = new NotificationModel(3, "c", "m", null, true);
        ArrayList<NotificationModel> rows = new ArrayList<>(Arrays.asList(a));
        // The adapter keeps the list instance it was given, so the assertions can read rows
        // directly to see updateData's effect.
        NotificationAdapter adapter = new NotificationAdapter(app, rows);
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start + " " + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + " " + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + " " + count);
            }
        });

        adapter.updateData(new ArrayList<>(Arrays.asList(a, b, c)));
        assertEquals(Arrays.asList(a, b, c), rows);
        NotificationModel readA = new NotificationModel(1, "a", "m", null, false);
        adapter.updateData(new ArrayList<>(Arrays.asList(readA)));
        assertEquals(Arrays.asList(readA), rows);
        // Growing from [a] to [a, b, c] is expected to give one insert of 2 rows at position 1.
        // Shrinking to [readA] gives a change of 1 row at position 0, then a removal of 2 rows at
        // position 1.
        assertEquals(Arrays.asList("inserted 1 2", "changed 0 1", "removed 1 2"), events);
        assertFalse(rows.get(0).isUnread());
    }
}
