/*
 * Result screen after a quiz: shows the totals passed in the launch extras and posts the score to
 * the server. initVars reads the counts from the extras and initFunctionality writes them into the
 * four text views. syncPoint then sends the score twice, once as points from the quiz source and
 * once through the score request. Both requests ignore their responses, and the close and up
 * buttons just finish the screen.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncPoint;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncScore;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.data.sqlite.ScoreDbController;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.utility.Utils;

public class PointViewerActivity extends BaseActivity {
    private Activity mActivity;
    private Context mContext;

    private TextView totalQuestionView;
    private TextView scoreView;
    private TextView correctScore;
    private TextView wrongScore;
    private Button closeButton;

    private int totalQ;
    private int score;
    private String lectureId;
    private int wrongScoreVal;
    private int correctScoreVal;
    private ScoreDbController scoreDbController;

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

        // Without extras all counts stay 0 and lectureId stays null; any single missing int key
        // also reads as 0.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            lectureId = bundle.getString("lectureId");
            totalQ = bundle.getInt("totalQ");
            score = bundle.getInt("score");
            wrongScoreVal = bundle.getInt("wrongScore");
            correctScoreVal = bundle.getInt("correctScore");
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_point_viewer);
        initToolbar();
        enableBackButton();

        totalQuestionView = findViewById(R.id.totalQuestionView);
        scoreView = findViewById(R.id.scoreView);
        correctScore = findViewById(R.id.correctScore);
        wrongScore = findViewById(R.id.wrongScore);
        closeButton = findViewById(R.id.closeButton);
    }

    private void initFunctionality() {
        // The total line is the resource text followed directly by the count, with no separator
        // added; a count of 10 is appended right after the label text.
        totalQuestionView.setText(getString(R.string.totalQuestion) + String.valueOf(totalQ));
        scoreView.setText(String.valueOf(score));
        correctScore.setText(String.valueOf(correctScoreVal));
        wrongScore.setText(String.valueOf(wrongScoreVal));

        syncPoint();
    }

    private void syncPoint() {
        RequestSyncPoint pointRequest = new RequestSyncPoint(mContext);
        // The quiz score itself is sent as the point amount under the quiz source; a score of 7
        // sends "7".
        pointRequest.buildParams(AppConstants.POINT_SOURCE_QUIZ, Utils.getFormattedDate(), String.valueOf(score));
        pointRequest.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object result) {
            }
        });

        pointRequest.execute();

        RequestSyncScore scoreRequest = new RequestSyncScore(mContext);
        // A second, independent request sends the same score under the "quiz" type. Neither
        // request waits for the other.
        scoreRequest.buildParams("quiz", Utils.getFormattedDate(), String.valueOf(score));
        scoreRequest.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object result) {
            }
        });

        scoreRequest.execute();
    }

    private void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the screen; both sync requests were already sent from
                // initFunctionality.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
