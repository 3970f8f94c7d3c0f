/*
 * Checks the category pages of the start pager. Page 0 must list every video in a fixed order and
 * hide the empty-state panel, and page 2 only its category. Page 3 keeps the panel, with a reason
 * that depends on connectivity. A tap on a page 1 row must start VideoViewActivity with that
 * video's extras.
 */
package com.galdalin.footballmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Page fragments are found by the tag that FragmentPagerAdapter gives them, android:switcher:,
     * then the pager id and the position, once the pager has created the page.
     */
    private static View page(MainActivity activity, int position) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        Screens.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position) != null);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    @Test
    public void allVideosPageListsEveryVideoByTimestampAndHidesThePanel() throws Exception {
        View page = page(Robolectric.setupActivity(MainActivity.class), 0);
        RecyclerView list = page.findViewById(R.id.videos_list_recycler_view);

        // The five titles must come in this exact order, which the test name calls timestamp
        // order.
        assertEquals(Arrays.asList("Header in the last minute", "Rainbow flick and finish", "Volley from the edge of the box",
                "Nutmeg on the wing", "Free kick into the top corner"), Screens.texts(list, R.id.video_title));
        // Once videos are listed, no_data_layout must be GONE.
        assertEquals(View.GONE, page.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void categoryPageListsOnlyItsCategory() throws Exception {
        View page = page(Robolectric.setupActivity(MainActivity.class), 2);
        RecyclerView list = page.findViewById(R.id.category_videos_list_recycler_view);

        // Only the two videos of page 2's category appear, out of the five on page 0.
        assertEquals(Arrays.asList("Rainbow flick and finish", "Nutmeg on the wing"), Screens.texts(list, R.id.video_title));
    }

    @Test
    public void emptyPageKeepsThePanelWithItsReason() throws Exception {
        View page = page(Robolectric.setupActivity(MainActivity.class), 3);
        // With no videos, the panel stays visible, its progress bar is hidden and its text gives
        // the reason.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_data_progress_bar).getVisibility());
        assertEquals("No fresh videos found", ((TextView) page.findViewById(R.id.no_data_text)).getText().toString());

        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        // A second activity with no active network must show the other reason; the network is
        // cleared before moving to page 3, so the page sees it when it loads.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page = page(offline, 3);
        assertEquals("No internet connection", ((TextView) page.findViewById(R.id.no_data_text)).getText().toString());
    }

    @Test
    public void tappingAVideoOpensTheVideoScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = page(activity, 1).findViewById(R.id.category_videos_list_recycler_view);
        // Row 1 of page 1 is vid-goal-2, and its extras must carry the id, the title and the
        // category Goals. Reading videoboolean with a default of true makes the false check fail
        // if the extra is missing.
        Screens.rows(list).get(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vid-goal-2", intent.getStringExtra("VideoID"));
        assertEquals("Volley from the edge of the box", intent.getStringExtra("title"));
        assertEquals("Goals", intent.getStringExtra("VideoCategory"));
        assertFalse(intent.getBooleanExtra("videoboolean", true));
    }
}
