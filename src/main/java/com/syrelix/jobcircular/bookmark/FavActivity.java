/*
 * Reads every favourite once in onCreate, closes the database, and lists the entries newest first
 * by title. When a row has no title, its stored URL is shown instead. A tap hands that row's URL
 * back to MainActivity under "urlbookmark" and closes this list, so the list is never refreshed
 * while it is open.
 */
package com.syrelix.jobcircular.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syrelix.jobcircular.MainActivity;
import com.syrelix.jobcircular.R;

import java.util.ArrayList;

/**
 * Lists the favourite pages; a tap opens the page in MainActivity.
 */
public class FavActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favourites");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // open() returns the adapter itself, so opening, reading and closing all act on one
        // object. The fetched list is a plain ArrayList and needs no open database afterwards.
        FavDbAdapter dbAdapter = new FavDbAdapter(this).open();
        ArrayList<String[]> favourites = dbAdapter.fetchAllFavorites();
        dbAdapter.close();

        ArrayList<String> titles = new ArrayList<>();
        for (String[] favourite : favourites) {
            // Index 0 is the title and index 1 the url_era, in the order fetchAllFavorites builds
            // them.
            titles.add(favourite[0] != null ? favourite[0] : favourite[1]);
        }
        ListView favList = findViewById(R.id.favList);
        favList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        favList.setOnItemClickListener((parent, view, position, id) -> {
            // CLEAR_TOP brings MainActivity back anew, and its onCreate loads "urlbookmark".
            Intent intent = new Intent(this, MainActivity.class);
            // position also indexes favourites, because titles was filled from it in the same
            // order.
            intent.putExtra("urlbookmark", favourites.get(position)[1]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
