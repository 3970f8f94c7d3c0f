/*
 * Checks the favourites screen end to end under Robolectric. Two rows are written straight into
 * the Favorites table, the screen is opened from the start menu, and the list must show both
 * titles in insert order. Tapping the second row must start VideoViewActivity with that row's
 * VideoID and title, but only once the main looper has run, not during the click itself.
 */
package com.galdalin.footballmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalin.footballmania.data.FavoritesDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Writes only videoID and title, so _id and timestamp come from the column defaults.
     */
    private static void store(SQLiteDatabase database, String videoID, String title) {
        ContentValues values = new ContentValues();
        values.put("videoID", videoID);
        values.put("title", title);
        database.insert("Favorites", null, values);
    }

    @Test
    public void storedFavoritesAreListedAndATapPlaysAfterTheAd() throws Exception {
        SQLiteDatabase database = new FavoritesDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        store(database, "vid-goal-1", "Header in the last minute");
        store(database, "vid-skill-1", "Rainbow flick and finish");
        // The rows exist before the activity starts, so the favourites screen's first query
        // already finds them.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        RecyclerView list = (RecyclerView) Screens.open(activity, R.id.action_favorites).getView();
        assertEquals(Arrays.asList("Header in the last minute", "Rainbow flick and finish"), Screens.texts(list, R.id.video_title));

        // Index 1 is the second row written, vid-skill-1.
        View row = Screens.rows(list).get(1);
        row.performClick();
        // The click itself starts nothing; the start comes from work posted to the main looper,
        // which idle then runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vid-skill-1", intent.getStringExtra("VideoID"));
        assertEquals("Rainbow flick and finish", intent.getStringExtra("title"));
    }
}
