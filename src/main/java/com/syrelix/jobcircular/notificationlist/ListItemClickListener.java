/*
 * Callback through which a list row reports a tap, passing its position and the tapped view.
 */
package com.syrelix.jobcircular.notificationlist;

import android.view.View;

public interface ListItemClickListener {
    void onItemClick(int position, View v);
}
