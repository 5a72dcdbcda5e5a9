/*
 * Shows the result of a finished quiz and reports the score to a server. initVars reads the totals
 * and the lecture from the intent extras, and initFunctionality prints them and fires the sync
 * request. The two buttons either close the screen or open the answer preview for the same
 * lecture. The extras must be read before initFunctionality, because both the labels and the sync
 * use them.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncScore;
import com.miterel.SpokenEnglish.data.sqlite.ScoreDbController;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.Utils;

public class ScoreViewerActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private TextView totalQuestionView, scoreView, correctScore, wrongScore;
    private Button closeButton, rightAnswers;

    private ScoreDbController scoreDbController;

    /**
     * Copied from the extras. Bundle.getInt returns 0 for a missing key, so an absent count shows
     * as 0.
     */
    private int totalQ, score, correctScoreVal, wrongScoreVal;
    private String lectureId;

    private LectureModel lectureModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        initViews();
        initFunctionality();
        initListeners();
    }

    private void initVars() {
        mActivity = this;
        mContext = mActivity.getApplicationContext();
        Bundle bundle = getIntent().getExtras();

        // These keys must match the ones the caller puts into the intent; without extras every
        // count stays 0 and lectureId and lectureModel stay null.
        if (bundle != null) {
            lectureModel = (LectureModel) bundle.getSerializable("lectureModel");
            lectureId = bundle.getString("lectureId");
            totalQ = bundle.getInt("totalQ");
            score = bundle.getInt("score");
            wrongScoreVal = bundle.getInt("wrongScore");
            correctScoreVal = bundle.getInt("correctScore");
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_score_viewer);
        initToolbar();
        enableBackButton();
        totalQuestionView = findViewById(R.id.totalQuestionView);
        scoreView = findViewById(R.id.scoreView);
        correctScore = findViewById(R.id.correctScore);
        wrongScore = findViewById(R.id.wrongScore);
        closeButton = findViewById(R.id.closeButton);
        rightAnswers = findViewById(R.id.rightAnswers);
    }

    private void initFunctionality() {
        // The label string is joined directly to the count, so any separator between them must
        // come from the resource.
        totalQuestionView.setText(getString(R.string.totalQuestion) + String.valueOf(totalQ));
        scoreView.setText(String.valueOf(score));
        correctScore.setText(String.valueOf(correctScoreVal));
        wrongScore.setText(String.valueOf(wrongScoreVal));

        // Called from onCreate, so each creation of this screen issues one sync request.
        syncPoint();

        AnalyticsUtils.getInstance(mContext).trackEvent(ScoreViewerActivity.class.getSimpleName());
    }

    private void syncPoint() {
        RequestSyncScore syncScore = new RequestSyncScore(mContext);
        // Sends the lecture id, the date string from Utils.getFormattedDate, and the score
        // converted to text.
        syncScore.buildParams(lectureId, Utils.getFormattedDate(), String.valueOf(score));
        // The response is ignored, so nothing on screen depends on whether the sync succeeds.
        syncScore.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object o) {

            }
        });
        syncScore.execute();
    }

    private void initListeners() {
        closeButton.setOnClickListener(view -> {
            finish();
        });

        rightAnswers.setOnClickListener(view -> {
            // Passes the lecture model as it arrived from the quiz screen, with its questions in
            // that order.
            ActivityUtils.getInstance().invokeQuizPreviewActivity(mActivity, lectureModel);
        });

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the screen, the same as the close button.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
