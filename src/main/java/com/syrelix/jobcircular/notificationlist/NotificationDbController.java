/*
 * Keeps pushed notifications in a SQLite table and returns them as NotificationModel lists ordered
 * by descending _id, so the latest insert comes first. Each public method opens the database
 * itself and closes it through try-with-resources, so callers need no open or close step. The
 * unread state is stored as the integer 1 or 0 and turned into the model's boolean in query().
 */
package com.syrelix.jobcircular.notificationlist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the notifications that arrive with a push, newest first. A new row is unread.
 */
public class NotificationDbController extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "notifications.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "notifications";
    private static final String KEY_ID = "_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_URL = "url";
    /**
     * Integer flag: 1 means unread and 0 means read. The column default is also 1.
     */
    private static final String KEY_UNREAD = "unread";

    public NotificationDbController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TITLE + " TEXT, " + KEY_MESSAGE + " TEXT, " + KEY_URL + " TEXT, "
                + KEY_UNREAD + " INTEGER NOT NULL DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertData(String title, String message, String url) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, title);
        values.put(KEY_MESSAGE, message);
        values.put(KEY_URL, url);
        // Set explicitly, although the column default would give the same 1.
        values.put(KEY_UNREAD, 1);
        // The handle is closed at the end of each call, so no connection stays open between calls.
        try (SQLiteDatabase db = getWritableDatabase()) {
            return db.insert(TABLE, null, values);
        }
    }

    public ArrayList<NotificationModel> getAllNotification() {
        return query(null, null);
    }

    public ArrayList<NotificationModel> getUnreadData() {
        // The argument is bound as the string "1". SQLite converts it for comparison against the
        // INTEGER column, so it matches the unread rows.
        return query(KEY_UNREAD + " = ?", new String[]{"1"});
    }

    public void updateStatus(int id, boolean read) {
        ContentValues values = new ContentValues();
        // read=true stores 0 and read=false stores 1, so the same call can also mark a row unread
        // again. An id with no row updates nothing and raises no error.
        values.put(KEY_UNREAD, read ? 0 : 1);
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.update(TABLE, values, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        }
    }

    public void deleteNotification(int id) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // Deleting an id that is not present removes nothing and raises no error.
            db.delete(TABLE, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        }
    }

    private ArrayList<NotificationModel> query(String selection, String[] selectionArgs) {
        ArrayList<NotificationModel> list = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.query(TABLE, null, selection, selectionArgs, null, null, KEY_ID + " DESC")) {
            while (c.moveToNext()) {
                list.add(new NotificationModel(c.getInt(c.getColumnIndexOrThrow(KEY_ID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_TITLE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_MESSAGE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_URL)),
                        c.getInt(c.getColumnIndexOrThrow(KEY_UNREAD)) == 1));
            }
        }
        return list;
    }
}
