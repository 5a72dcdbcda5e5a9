/*
 * Menu of study options for one lecture passed in the launch extras: reading the lecture, its
 * vocabulary, a quiz, a video and related lessons. initFunctionality shows each option only when
 * the lecture has content for it, and tips mode then overrides that choice. Every option except
 * the lecture button is gated by the skip-login marker, so a user who skipped login gets a toast
 * and the login flow instead. The quiz path first fetches the point balance. If it is high enough,
 * it charges points and opens the quiz; otherwise it offers the earn-points screen.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.api.helpers.RequestPoint;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncPoint;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.dialog.DialogUtils;
import com.miterel.SpokenEnglish.dialog.MyProgressDialog;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.Utils;

public class OptionChooserActivity extends BaseActivity {
    private Activity mActivity;
    private Context mContext;

    /**
     * Read from the extras key "lectureModel". initFunctionality and all the listeners dereference
     * it, so the launching intent must supply it.
     */
    private LectureModel lectureModel;

    private LinearLayout lectureButton;
    private LinearLayout vocabularyButton;
    private LinearLayout quizButton;
    private LinearLayout videoButton;
    private LinearLayout relatedLessonButton;
    private ImageView lectureImage;
    private TextView lectureTitle;
    /**
     * Read once in initFunctionality, so the login gates keep the preference value from the time
     * this screen was created.
     */
    boolean isSkipped;

    /**
     * Defaults to false when the extras lack "isTipsOption" or are absent.
     */
    private boolean isTipsOption;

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

        if (bundle != null) {
            lectureModel = (LectureModel) bundle.getSerializable("lectureModel");
            isTipsOption = bundle.getBoolean("isTipsOption");
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_option_chooser);
        initToolbar();
        enableBackButton();

        lectureButton = findViewById(R.id.lectureButton);
        vocabularyButton = findViewById(R.id.vocabularyButton);
        quizButton = findViewById(R.id.quizButton);
        videoButton = findViewById(R.id.videoButton);
        relatedLessonButton = findViewById(R.id.relatedLessonButton);
        lectureImage = findViewById(R.id.lectureImage);
        lectureTitle = findViewById(R.id.lectureTitle);
    }

    private void initFunctionality() {
        // Each option is shown only when its backing data is non-null and non-empty; for example,
        // a lecture with an empty quiz list loses the quiz button.
        if (lectureModel.getVideoId() != null && !lectureModel.getVideoId().isEmpty()) {
            videoButton.setVisibility(View.VISIBLE);
        } else {
            videoButton.setVisibility(View.GONE);
        }

        if (lectureModel.getQuizModels() != null && !lectureModel.getQuizModels().isEmpty()) {
            quizButton.setVisibility(View.VISIBLE);
        } else {
            quizButton.setVisibility(View.GONE);
        }

        if (lectureModel.getVocabularyModels() != null && !lectureModel.getVocabularyModels().isEmpty()) {
            vocabularyButton.setVisibility(View.VISIBLE);
        } else {
            vocabularyButton.setVisibility(View.GONE);
        }

        if (lectureModel.getRelatedLessons() != null && !lectureModel.getRelatedLessons().isEmpty()) {
            relatedLessonButton.setVisibility(View.VISIBLE);
        } else {
            relatedLessonButton.setVisibility(View.GONE);
        }

        lectureTitle.setText(lectureModel.getLectureTitle());

        // Only the first image name is used, appended to the uploads base path. With a null or
        // empty image array, the image view keeps what the layout gave it.
        if (lectureModel.getLectureImages() != null && lectureModel.getLectureImages().length != 0) {
            Glide.with(mContext)
                    .load("http://lessons.example/learnenglish/web/uploads/" + lectureModel.getLectureImages()[0])
                    .placeholder(R.drawable.ic_lecture_bg)
                    .crossFade()
                    .into(lectureImage);
        }

        isSkipped = AppPreference.getInstance(mContext).getBoolean(PrefKey.USER_SKIP_MARKER, false);

        AdManager.getAdManager(mContext).showBannerAd(findViewById(R.id.adView));

        // Runs after the content checks so it overrides them: tips show only the lecture and video
        // buttons, and the video button appears even when the check above found no video id.
        if (isTipsOption) {
            lectureButton.setVisibility(View.VISIBLE);

            vocabularyButton.setVisibility(View.GONE);
            quizButton.setVisibility(View.GONE);
            relatedLessonButton.setVisibility(View.GONE);

            videoButton.setVisibility(View.VISIBLE);
        }

        AnalyticsUtils.getInstance(mContext).trackEvent(OptionChooserActivity.class.getSimpleName());
    }

    private void initListeners() {
        // Reading the lecture is the one option open without login.
        lectureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.getInstance().invokeLectureDetails(mActivity, lectureModel);
            }
        });
        vocabularyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSkipped true means the user skipped login, so the option is replaced by the
                // login prompt.
                if (isSkipped) {
                    attemptLogin();
                } else {
                    ActivityUtils.getInstance().invokeVocabularyActivity(mActivity, lectureModel.getVocabularyModels(), false);
                }
            }
        });

        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSkipped) {
                    attemptLogin();
                } else {
                    invokeQuizOption();
                }
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSkipped) {
                    attemptLogin();
                } else {
                    ActivityUtils.getInstance().invokeYoutubePlayer(mActivity, lectureModel.getVideoId());
                }
            }
        });

        relatedLessonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSkipped) {
                    attemptLogin();
                } else {
                    ActivityUtils.getInstance().invokeRelatedLessonActivity(mActivity, lectureModel.getRelatedLessons());
                }
            }
        });

    }

    private void attemptLogin() {
        Utils.showToast(mContext, getString(R.string.pleaseLogin));

        // The login flow opens after the toast explains why.
        ActivityUtils.getInstance().invokeAttemptLogin(mActivity);
    }

    private void invokeQuizOption() {

        // The progress dialog stays up until the balance response arrives and dismisses it.
        MyProgressDialog.getInstance().show(mActivity, null);

        RequestPoint point = new RequestPoint(mContext);
        point.buildParams();
        point.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object result) {
                MyProgressDialog.getInstance().dismiss();

                // A null result only closes the dialog; neither the quiz nor the earn prompt
                // opens.
                if (result != null) {

                    // a quiz costs 10 points
                    if ((int) result >= AppConstants.POINT_PER_LECTURE) {
                        // The test is inclusive, so a balance exactly equal to POINT_PER_LECTURE
                        // still opens the quiz. The charge is posted without waiting for its
                        // response, so the quiz opens at once. The cast expects the request to
                        // deliver an Integer.
                        syncPoint(AppConstants.REDUCE_POINT_PER_LECTURE);

                        ActivityUtils.getInstance().invokeQuizActivity(mActivity, lectureModel);
                    } else {
                        invokeEarnPoint();
                    }
                }
            }
        });
        point.execute();

    }

    /**
     * Posts a point change under the earned source with today's formatted date. The response is
     * ignored, so the caller continues whatever the post returns.
     */
    private void syncPoint(int point) {
        RequestSyncPoint request = new RequestSyncPoint(mContext);
        request.buildParams(AppConstants.POINT_SOURCE_EARNED, Utils.getFormattedDate(), String.valueOf(point));
        request.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object result) {
            }
        });

        request.execute();
    }

    private void invokeEarnPoint() {
        // Asks whether to earn coins: yes opens the earn-points screen, no just closes the dialog.
        DialogUtils.showDialogPrompt(mActivity, null,
                getString(R.string.you_dont_have_point), getString(R.string.earn_coin),
                getString(R.string.no), true, new DialogUtils.DialogActionListener() {
                    @Override
                    public void onPositiveClick() {
                        ActivityUtils.getInstance().invokeActivity(mActivity, EarnPointActivity.class, true);
                    }

                    @Override
                    public void onNegativeClick() {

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
