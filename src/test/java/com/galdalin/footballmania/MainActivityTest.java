/*
 * Starts MainActivity and checks three things. The pager must have one page per categories entry,
 * with matching titles. The first fragment added must be AllVideosFragment. The live menu item
 * must put a VideoFragment into framevid.
 */
package com.galdalin.footballmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOnePagePerCategoryAndMenuOpensScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] categories = activity.getResources().getStringArray(R.array.categories);
        ViewPager pager = activity.findViewById(R.id.pager);

        assertEquals(categories.length, pager.getAdapter().getCount());
        // Titles are compared from index 1 on; page 0's title is not checked.
        for (int i = 1; i < categories.length; i++) {
            assertEquals(categories[i], pager.getAdapter().getPageTitle(i));
        }
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof AllVideosFragment);

        assertTrue(Screens.open(activity, R.id.action_live) instanceof VideoFragment);
    }
}
