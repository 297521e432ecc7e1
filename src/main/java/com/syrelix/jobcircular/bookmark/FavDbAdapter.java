/*
 * Keeps favourite pages in a one-table SQLite database, one row per add, holding title, url,
 * url_era and provider. Callers ask checkEvent whether a url_era is stored, then add a row or
 * delete by that url_era. fetchAllFavorites reads back only title and url_era. The handle mDb is
 * set by open() and used by every query method, so those methods need open() to have run first.
 */
package com.syrelix.jobcircular.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite pages. A page is known by its url_era, the URL it is stored and deleted under.
 * Call open() before the other methods and close() after them.
 */
public class FavDbAdapter {
    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "favourites";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_URL_ERA = "url_era";
    private static final String KEY_PROVIDER = "provider";

    private final Context mContext;
    /**
     * Both are set by open(). close() releases the helper, but mDb keeps pointing at the closed
     * database.
     */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id grows with each insert, and fetchAllFavorites sorts on it to list newest first.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TITLE + " TEXT, "
                    + KEY_URL + " TEXT, " + KEY_URL_ERA + " TEXT, " + KEY_PROVIDER + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public FavDbAdapter(Context context) {
        mContext = context;
    }

    public FavDbAdapter open() {
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * True while the page is not stored yet.
     */
    public boolean checkEvent(String title, String url, String urlEra, String provider) {
        // A null url_era always counts as not stored, so a page without one can be added any
        // number of times.
        if (urlEra == null) {
            return true;
        }
        // Counts the rows with this url_era. Any count above zero, duplicates included, means the
        // page is stored.
        return DatabaseUtils.queryNumEntries(mDb, TABLE, KEY_URL_ERA + " = ?", new String[]{urlEra}) == 0;
    }

    public long addFavorite(String title, String url, String urlEra, String provider) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, title);
        values.put(KEY_URL, url);
        values.put(KEY_URL_ERA, urlEra);
        values.put(KEY_PROVIDER, provider);
        // insert returns the new row id, or -1 when SQLite refuses the row.
        return mDb.insert(TABLE, null, values);
    }

    public boolean deleteFav(String urlEra) {
        // Removes every row with that url_era, so duplicates go together. Returns true when at
        // least one row was removed.
        return mDb.delete(TABLE, KEY_URL_ERA + " = ?", new String[]{urlEra}) > 0;
    }

    /**
     * Every favourite, newest first, as {title, url_era}.
     */
    public ArrayList<String[]> fetchAllFavorites() {
        ArrayList<String[]> favourites = new ArrayList<>();
        // The column order here fixes the array layout {title, url_era}. Try-with-resources closes
        // the cursor even if reading throws.
        try (Cursor c = mDb.query(TABLE, new String[]{KEY_TITLE, KEY_URL_ERA}, null, null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                favourites.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        return favourites;
    }
}
