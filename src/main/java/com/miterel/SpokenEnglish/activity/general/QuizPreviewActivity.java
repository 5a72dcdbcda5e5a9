/*
 * Shows a lecture's questions in a pager so the user can step through them after a quiz. Unlike
 * the quiz screen, it takes every question of the lecture in the order lectureModel holds them,
 * with no page blocking and no progress bar. As the pager scrolls, manageController updates the
 * arrow icons and the isEnd flag. On the last page the right button closes the screen.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.QuizPreviewFragmentAdapter;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class QuizPreviewActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private ViewPager mViewPager;
    private QuizPreviewFragmentAdapter viewPagerAdapter;
    private ImageButton leftButton, rightButton;

    private ArrayList<QuizModel> quizModels;
    private LectureModel lectureModel;

    private int totalPoint = 0, correctScoreVal, wrongScoreVal = 0;
    /**
     * Set only by manageController; it turns the right button into a close action on the last
     * page.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initVars must fill quizModels before initFunctionality builds the adapter from it, and
        // setContentView inside initViews must come before any view lookup.
        super.onCreate(savedInstanceState);
        initVars();
        initViews();
        initFunctionality();
        initListeners();
        loadData();
    }

    private void initVars() {
        mActivity = this;
        mContext = mActivity.getApplicationContext();
        quizModels = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // Without extras the list stays empty and the pager shows no pages.
        if (bundle != null) {
            lectureModel = (LectureModel) bundle.getSerializable("lectureModel");
            // Copies references to all of the lecture's questions with no limit or shuffle, so the
            // count can exceed what the quiz screen showed.
            quizModels.addAll(lectureModel.getQuizModels());
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_preview_quiz);
        initToolbar();
        enableBackButton();
        setToolbarTitle(getString(R.string.quiz_answers));
        mViewPager = findViewById(R.id.viewpager);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
    }

    private void initFunctionality() {
        viewPagerAdapter = new QuizPreviewFragmentAdapter(getSupportFragmentManager(), quizModels);
        mViewPager.setAdapter(viewPagerAdapter);
        // Keeps every question page alive for the life of the pager.
        mViewPager.setOffscreenPageLimit(quizModels.size());
        viewPagerAdapter.notifyDataSetChanged();

        // The pager opens on page 0, so there is no page to go back to.
        leftButton.setVisibility(View.GONE);

        AnalyticsUtils.getInstance(mContext).trackEvent(QuizPreviewActivity.class.getSimpleName());
    }


    private void loadData() {
        leftButton.setOnClickListener(view -> {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        });

        rightButton.setOnClickListener(view -> {
            // isEnd holds only on the last page; anywhere else the button advances one page.
            if (isEnd) {
                finish();
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the leftmost visible page, so the icons change while
                // scrolling and not only after the page settles.
                manageController(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Counts selected answers across all questions by walking each question's answer list.
     */
    public int totalSelected() {
        int totalCount = 0;
        for (QuizModel model : quizModels) {
            List<QuizAnswerModel> models = model.getQuizAnswerModels();
            for (QuizAnswerModel answerModel : models) {
                if (answerModel.isSelected()) {
                    totalCount++;
                }
            }
        }

        return totalCount;
    }

    /**
     * Both buttons are reset first, then adjusted for the last and the first page. isEnd is true
     * only on the last index.
     */
    private void manageController(int position) {
        rightButton.setImageResource(R.drawable.ic_right);
        leftButton.setImageResource(R.drawable.ic_left);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);

        isEnd = false;

        if (position == quizModels.size() - 1) {
            leftButton.setVisibility(View.VISIBLE);
            // A close icon appears here where the quiz screen shows a tick, matching the finish()
            // in the right button's listener.
            rightButton.setImageResource(R.drawable.ic_close_button);
            isEnd = true;
        }
        if (position == 0) {
            leftButton.setVisibility(View.GONE);
        }
    }

    private void initListeners() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the preview.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
