/*
 * Builds the category tabs: one page per title, with page 0 always the all-videos list and every
 * other page a category list given that page's title as its "Category" argument.
 */
package com.galdalin.footballmania.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdalin.footballmania.AllVideosFragment;
import com.galdalin.footballmania.CategoryVideosFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;

    public CategoryPagerAdapter(FragmentManager fm,
                                ArrayList<String> categories) {
        super(fm);
        titles = categories;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int i) {
        // The title at index 0 serves only as the tab label; that page is not filtered by it.
        if (i==0) {
            return new AllVideosFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Category", getPageTitle(i).toString());
            Fragment fragment = new CategoryVideosFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
