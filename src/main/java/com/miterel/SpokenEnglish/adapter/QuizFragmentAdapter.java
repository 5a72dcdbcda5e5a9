/*
 * Creates one answer page per quiz model for a fragment pager, handing each new fragment its model
 * before returning it. It also remembers the latest fragment it created.
 */
package com.miterel.SpokenEnglish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.miterel.SpokenEnglish.fragment.QuizAnswerFragment;
import com.miterel.SpokenEnglish.model.QuizModel;

import java.util.ArrayList;

public class QuizFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<QuizModel> mFragmentItems;
    private QuizAnswerFragment quizAnswerFragment;

    public QuizFragmentAdapter(FragmentManager fragmentManager, ArrayList<QuizModel> mFragmentItems) {
        super(fragmentManager);
        this.mFragmentItems = mFragmentItems;
    }


    @Override
    public Fragment getItem(int position) {
        quizAnswerFragment = new QuizAnswerFragment();
        quizAnswerFragment.setQuizModel(mFragmentItems.get(position));
        return quizAnswerFragment;
    }


    @Override
    public int getCount() {
        return mFragmentItems.size();
    }

    /**
     * Returns the fragment from the most recent getItem call, or null before any call. Since the
     * pager also builds neighbouring pages ahead of time, this may not be the page on screen.
     */
    public QuizAnswerFragment getQuizAnswerFragment() {
        return quizAnswerFragment;
    }
}
