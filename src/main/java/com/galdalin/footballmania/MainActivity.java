/*
 * Builds the start screen: a ViewPager with one page per entry of the categories string array, and
 * an options menu whose four items each put a new screen into R.id.framevid. Every menu screen is
 * added to the back stack, so Back returns to whatever was shown before it. A menu item not
 * handled here goes to the superclass.
 */
package com.galdalin.footballmania;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galdalin.footballmania.adapters.CategoryPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start: one pager page per video category, and the menu's screens opened over it in
 * R.id.framevid.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The array order gives the page order, so page 0 is the array's first entry.
        ArrayList<String> categories = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.categories)));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), categories));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // action_leagues opens NewsFragment and action_live opens VideoFragment; each selection
        // creates a new instance, so nothing from an earlier visit carries over.
        switch (item.getItemId()) {
            case R.id.action_leagues:
                fragment = new NewsFragment();
                break;
            case R.id.action_live:
                fragment = new VideoFragment();
                break;
            case R.id.action_favorites:
                fragment = new FavoritesFragment();
                break;
            case R.id.action_highlights:
                fragment = new HighlightsFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // replace removes whatever is in framevid first, and addToBackStack with no name lets one
        // Back press undo exactly this transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framevid, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }
}
