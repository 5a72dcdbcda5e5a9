/*
 * Creates one preview page per quiz model for a fragment pager, giving each new fragment its
 * model. It keeps a reference to the most recently created fragment.
 */
package com.miterel.SpokenEnglish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.miterel.SpokenEnglish.fragment.QuizPreviewFragment;
import com.miterel.SpokenEnglish.model.QuizModel;

import java.util.ArrayList;

public class QuizPreviewFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<QuizModel> mFragmentItems;
    private QuizPreviewFragment quizFragment ;

    public QuizPreviewFragmentAdapter(FragmentManager fragmentManager, ArrayList<QuizModel> mFragmentItems) {
        super(fragmentManager);
        this.mFragmentItems = mFragmentItems;
    }


    @Override
    public Fragment getItem(int position) {
        quizFragment = new QuizPreviewFragment();
        quizFragment.setQuizModel(mFragmentItems.get(position));
        return quizFragment;
    }


    @Override
    public int getCount() {
        return mFragmentItems.size();
    }

    /**
     * Holds whatever getItem built last, or null before the first call. Because the pager prepares
     * neighbouring pages in advance, that can be an off-screen page.
     */
    public QuizPreviewFragment getQuizFragment() {
        return quizFragment;
    }
}
