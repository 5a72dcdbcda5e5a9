/*
 * Runs a quiz over a lecture's questions in a swipeable pager, then hands the result to the score
 * screen. initVars shuffles the lecture's questions and keeps at most AppConstants.MAX_QUIZ of
 * them. That one list backs the pager adapter, the progress bar and the scoring, so it must be
 * filled before initFunctionality runs. As the pager scrolls, manageController updates the arrow
 * buttons and the isEnd flag. Selecting a page bounces back while the page before it is
 * unanswered. On the last page the right button runs evaluatePoint, which opens the score screen.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.QuizFragmentAdapter;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private ViewPager mViewPager;
    private QuizFragmentAdapter viewPagerAdapter;
    private ImageButton leftButton, rightButton;
    private ProgressBar progressBar;

    private ArrayList<QuizModel> quizModels;
    private LectureModel lectureModel;

    /**
     * These tallies are written only by evaluatePoint, which resets them before each count.
     */
    private int totalPoint = 0, correctScoreVal, wrongScoreVal = 0;
    /**
     * True while the pager sits on the last page; manageController sets it, and the right button
     * reads it to choose between turning the page and scoring.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        // Without extras, quizModels stays empty, which gives an empty pager with a progress
        // maximum of 0.
        if (bundle != null) {
            lectureModel = (LectureModel) bundle.getSerializable("lectureModel");
            // addAll copies the references into a separate list, even when filterQuizRandomly
            // returns the lecture's own list; the question objects themselves are shared.
            quizModels.addAll(filterQuizRandomly());
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_quiz);
        initToolbar();
        enableBackButton();
        setToolbarTitle(getString(R.string.quiz));
        mViewPager = findViewById(R.id.viewpager);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
        progressBar = findViewById(R.id.progressBar);
    }

    private void initFunctionality() {
        viewPagerAdapter = new QuizFragmentAdapter(getSupportFragmentManager(), quizModels);
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the question count keeps every question fragment alive, so pages are
        // not rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(quizModels.size());
        viewPagerAdapter.notifyDataSetChanged();

        // The maximum is the question count; the bar is filled from totalSelected in
        // onPageScrollStateChanged.
        progressBar.setMax(quizModels.size());
        // The pager starts on page 0, where there is nothing to go back to.
        leftButton.setVisibility(View.GONE);

        // Loaded here so that evaluatePoint can show it later.
        AdManager.getAdManager(mContext).loadFullscreenAd();

        AnalyticsUtils.getInstance(mContext).trackEvent(QuizActivity.class.getSimpleName());
    }


    private void loadData() {
        leftButton.setOnClickListener(view -> {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        });

        rightButton.setOnClickListener(view -> {
            if (isEnd) {
                evaluatePoint();
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the leftmost visible page, so the buttons update
                // while scrolling and not only after the page settles.
                manageController(position);
            }

            @Override
            public void onPageSelected(int position) {
                // go back if the previous question has not been answered yet
                int previousPosition = position - 1;
                try {
                    // On page 0, previousPosition is -1, so get throws and the catch leaves the
                    // pager where it is. Only the single page before is checked.
                    if (!quizModels.get(previousPosition).isAnswered()) {
                        mViewPager.setCurrentItem(previousPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Recomputed on every scroll state change, so after 3 answers are selected the bar
                // shows 3 once a swipe settles.
                progressBar.setProgress(totalSelected());
            }
        });
    }

    /**
     * Counts selected answers across every question. With one selected answer per question, this
     * equals the number of answered questions.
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

    private void manageController(int position) {
        rightButton.setImageResource(R.drawable.ic_right);
        leftButton.setImageResource(R.drawable.ic_left);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);

        // isEnd is reset here and set again only on the last index, so the right button moves
        // pages everywhere else. A one-question quiz is on its first and last page at once.
        isEnd = false;

        if (position == quizModels.size() - 1) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.ic_tick);
            isEnd = true;
        }
        if (position == 0) {
            leftButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListeners() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the quiz without scoring.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //process for getting score
    public void evaluatePoint() {
        // Resetting first keeps a repeated tap on the tick from adding to the previous count.
        totalPoint = 0;
        correctScoreVal = 0;
        wrongScoreVal = 0;
        for (QuizModel mModel : quizModels) {
            int point = mModel.getPoint();
            // Only 1 and -1 are counted; any other point leaves all three tallies unchanged. For
            // example, 4 right, 2 wrong and 1 with point 0 give totalPoint 2, correct 4, wrong 2.
            if (point != 0) {
                if (point == 1) {
                    totalPoint++;
                    correctScoreVal++;
                } else if (point == -1) {
                    totalPoint--;
                    wrongScoreVal++;
                }
            }
        }

        AdManager.getAdManager(mContext).showFullscreenAd();
        // The lecture model is passed on so the score screen can open the answer preview. The
        // question count is the size of the trimmed list, not of the lecture's full set.
        ActivityUtils.getInstance().invokeScoreViewerActivity(
                mActivity, lectureModel, lectureModel.getLectureId(),
                quizModels.size(), totalPoint, correctScoreVal, wrongScoreVal
        );
    }

    //Random questions process
    public ArrayList<QuizModel> filterQuizRandomly() {
        // Shuffles the lecture's own list in place, so lectureModel keeps the new order when it is
        // passed on. If MAX_QUIZ were 10, 25 questions would yield a copy of the first 10 after
        // shuffling, while 8 questions would return the lecture's list itself.
        Collections.shuffle(lectureModel.getQuizModels());

        if (lectureModel.getQuizModels().size() > AppConstants.MAX_QUIZ) {
            return new ArrayList<>(lectureModel.getQuizModels().subList(0, AppConstants.MAX_QUIZ));
        } else {
            return lectureModel.getQuizModels();
        }
    }
}
