/*
 * Supplies the three pages of a tabbed home screen to a fragment pager. The tab count and titles
 * come from the caller's list of strings, while the fragment for each index is fixed in code, so
 * the list's order must match the fragments built for indices 0, 1 and 2.
 */
package com.miterel.SpokenEnglish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.miterel.SpokenEnglish.fragment.FavouriteFragment;
import com.miterel.SpokenEnglish.fragment.LectureListFragment;
import com.miterel.SpokenEnglish.fragment.VocabularyFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab titles. Its size is the page count, and entry i is the title of page i.
     */
    private ArrayList<String> mFragmentItems;


    public HomePagerAdapter(FragmentManager fm, ArrayList<String> mFragmentItems) {
        super(fm);
        this.mFragmentItems = mFragmentItems;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = new LectureListFragment();
        } else if (position == 1) {
            fragment = new VocabularyFragment();
        } else if (position == 2) {
            fragment = new FavouriteFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentItems.get(position);
    }

}
