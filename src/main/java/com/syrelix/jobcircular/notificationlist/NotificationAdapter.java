/*
 * Shows stored notifications in a RecyclerView, one item_notification row per NotificationModel,
 * with unread rows in bold and a distinct colour. The adapter keeps and mutates the list handed to
 * its constructor: updateData reconciles it position by position, while markNotificationAsRead and
 * deleteNotification write through NotificationDbController and then notify the affected row. Row
 * taps go to the ListItemClickListener given to each ViewHolder when it is created. Long presses
 * on the card open a two-item context menu whose group id is the row position.
 */
package com.syrelix.jobcircular.notificationlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelix.jobcircular.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor's list itself is kept, so updateData and deleteNotification change the
     * caller's list in place.
     */
    private ArrayList<NotificationModel> mNotificationList;
    /**
     * Null until setItemClickListener is called; holders copy it when created, so set it before
     * the first layout or existing rows keep the older value.
     */
    private ListItemClickListener mItemClickListener;

    public NotificationAdapter(Context mContext, ArrayList<NotificationModel> notificationList) {
        this.mContext = mContext;
        this.mNotificationList = notificationList;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        View notificationView = inflater.inflate(R.layout.item_notification, parent,
                false);


        return new ViewHolder(notificationView, viewType, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, int position) {
        String title = mNotificationList.get(position).getTitle();
        String message = mNotificationList.get(position).getMessage();

        // Both typeface and colour are set in each branch because holders are recycled; skipping
        // one would carry a previous row's style over.
        if (mNotificationList.get(position).isUnread()) {
            holder.tvTitle.setTypeface(null, Typeface.BOLD);
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.unreadTitletColor));
            holder.tvSubTitle.setTypeface(null, Typeface.BOLD);
            holder.tvSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.unreadTitletColor));
        } else {
            holder.tvTitle.setTypeface(null, Typeface.NORMAL);
            holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            holder.tvSubTitle.setTypeface(null, Typeface.NORMAL);
            holder.tvSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
        }
        holder.tvTitle.setText(title);
        holder.tvSubTitle.setText(message);
    }

    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }

    public void setItemClickListener(ListItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Compares by position using NotificationModel.equals, not by id, so an item inserted at the
     * top shows up as every row changed plus one appended. Example: old 2 and new 4 compares rows
     * 0-1, appends items 2-3 and reports notifyItemRangeInserted(2, 2).
     */
    public void updateData(ArrayList<NotificationModel> newNotifications) {
        int oldSize = mNotificationList.size();
        int newSize = newNotifications.size();
        int commonSize = Math.min(oldSize, newSize);

        // Update elements that are already present and have changed
        for (int i = 0; i < commonSize; i++) {
            NotificationModel oldItem = mNotificationList.get(i);
            NotificationModel newItem = newNotifications.get(i);
            if (!oldItem.equals(newItem)) {
                mNotificationList.set(i, newItem);
                notifyItemChanged(i);
            }
        }

        // Add new items if newNotifications is larger
        if (newSize > oldSize) {
            mNotificationList.addAll(oldSize, newNotifications.subList(oldSize, newSize));
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        }

        // Remove items if newNotifications is smaller
        if (oldSize > newSize) {
            int itemsToRemove = oldSize - newSize;
            // Removing from the end keeps lower indices valid; old 5 and new 3 removes index 4,
            // then 3, and reports notifyItemRangeRemoved(3, 2).
            for (int i = oldSize - 1; i >= newSize; i--) {
                mNotificationList.remove(i);
            }
            notifyItemRangeRemoved(newSize, itemsToRemove);
        }
    }

    public void markNotificationAsRead(int position) {
        // Out-of-range positions, such as -1 from a detached holder, are ignored.
        if (position >= 0 && position < mNotificationList.size()) {
            NotificationModel notification = mNotificationList.get(position);
            NotificationDbController db = new NotificationDbController(mContext);
            // The status is written by the model's id; the rebind that follows reads isUnread from
            // the model held in the list.
            db.updateStatus(notification.getId(), true);
            notifyItemChanged(position);
        }
    }

    public void deleteNotification(int position) {
        if (position >= 0 && position < mNotificationList.size()) {
            // The row leaves the list first, then the database by id, and then RecyclerView is
            // told so that later rows shift up.
            NotificationModel notification = mNotificationList.remove(position);
            NotificationDbController db = new NotificationDbController(mContext);
            db.deleteNotification(notification.getId());
            notifyItemRemoved(position);
        }
    }



    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,  View.OnCreateContextMenuListener {

        private ListItemClickListener itemClickListener;
        private TextView tvTitle, tvSubTitle;
        private ImageView imgVw;
        CardView cardView;

        public ViewHolder(View itemView, int viewType, ListItemClickListener mitemClickListener) {
            super(itemView);

            this.itemClickListener = mitemClickListener;
            itemView.setOnClickListener(this);

            tvTitle = itemView.findViewById(R.id.tv_noti_title);
            tvSubTitle = itemView.findViewById(R.id.tv_noti_sub_title);
            imgVw = itemView.findViewById(R.id.img_noti);
            cardView = itemView.findViewById(R.id.mCardView);
            // The menu is attached to the card, so a long press on the card opens it.
            cardView.setOnCreateContextMenuListener(this);

        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // getLayoutPosition is the position in the current layout, which can lag behind
                // the adapter while updates are pending.
                itemClickListener.onItemClick(getLayoutPosition(), view);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            contextMenu.setHeaderTitle("Select option");
            // The group id carries the row's adapter position so the menu selection can be traced
            // back to a row; item ids 121 and 122 tell mark-as-read from delete, and the third
            // argument orders them.
            contextMenu.add(this.getAdapterPosition(),121, 0, "Mark as read");
            contextMenu.add(this.getAdapterPosition(), 122, 1, "Delete this notification");
        }
    }
}
