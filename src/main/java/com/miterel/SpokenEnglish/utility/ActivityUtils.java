package com.miterel.SpokenEnglish.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.activity.general.LectureDetailsActivity;
import com.miterel.SpokenEnglish.activity.general.OptionChooserActivity;
import com.miterel.SpokenEnglish.activity.general.QuizActivity;
import com.miterel.SpokenEnglish.activity.general.QuizPreviewActivity;
import com.miterel.SpokenEnglish.activity.general.RelatedLessonActivity;
import com.miterel.SpokenEnglish.activity.general.ScoreViewerActivity;
import com.miterel.SpokenEnglish.activity.general.VocabularyActivity;
import com.miterel.SpokenEnglish.activity.general.VocabularyDetailsActivity;
import com.miterel.SpokenEnglish.activity.profiling.LoginActivity;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.VocabularyModel;

import java.util.ArrayList;

/**
 * Helpers that start app screens. Each extra key used here must match the key the target activity
 * reads.
 */
public class ActivityUtils {

    private static ActivityUtils sActivityUtils;

    /**
     * Lazy singleton with no locking. Racing threads could create two instances, and the only
     * field is this static instance.
     */
    public static ActivityUtils getInstance() {
        if (sActivityUtils == null) {
            sActivityUtils = new ActivityUtils();
        }
        return sActivityUtils;
    }

    /**
     * This method is for invoke any activity
     *
     * @param source activity where from activity will be invoke
     * @param dest activity which will be invoke
     */
    public void invokeActivity(Activity source, Class<?> dest, boolean isFinish) {
        // The target starts before the source finishes. With isFinish, the source leaves the back
        // stack.
        source.startActivity(new Intent(source, dest));
        if (isFinish) {
            source.finish();
        }
    }

    /**
     * This method is for anim activity left to right
     *
     * @param activity reference
     */
    public void invokeLeftToRightActivityAnim(Activity activity) {
        // Sets slide_out_left as the enter animation and slide_out_right as the exit animation. It
        // applies only when called right after startActivity() or finish().
        activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
    }

    /**
     * This method is for invoke lecture details
     *
     * @param activity from where details will be invoked
     * @param lectureModel model lecture to fetch data
     */
    public void invokeLectureDetails(Activity activity, LectureModel lectureModel) {
        Intent intent = new Intent(activity, LectureDetailsActivity.class);
        // The model travels as an intent extra under "lectureModel", so it is Serializable or
        // Parcelable.
        intent.putExtra("lectureModel", lectureModel);
        activity.startActivity(intent);
    }

    /**
     * This method is for invoke lecture option
     *
     * @param activity from where details will be invoked
     * @param lectureModel model lecture to fetch data
     * @param isTipsOption to differentiate user click
     */
    public void invokeLectureOptions(Activity activity, LectureModel lectureModel, boolean isTipsOption) {
        Intent intent = new Intent(activity, OptionChooserActivity.class);
        intent.putExtra("lectureModel", lectureModel);
        intent.putExtra("isTipsOption", isTipsOption);
        activity.startActivity(intent);
    }

    /**
     * This method is for invoke vocabulary activity
     *
     * @param activity from where details will be invoke
     * @param vocabularyModels list of vocabulary model
     * @param isInvokeSearch boolean option center search button to view data
     */
    public void invokeVocabularyActivity(Activity activity, ArrayList<VocabularyModel> vocabularyModels, boolean isInvokeSearch) {
        Intent intent = new Intent(activity, VocabularyActivity.class);
        // The whole list is put in the intent. A very large list can exceed the Binder transaction
        // size limit and the start fails.
        intent.putExtra("vocabularyModels", vocabularyModels);
        intent.putExtra("isInvokeSearch", isInvokeSearch);
        activity.startActivity(intent);
    }

    /**
     * This method is for invoke vocabulary details
     *
     * @param activity from where details will be invoke
     * @param vocabularyModel vocabulary model to fetch data
     */
    public void invokeVocabularyDetailsActivity(Activity activity, VocabularyModel vocabularyModel) {
        Intent intent = new Intent(activity, VocabularyDetailsActivity.class);
        intent.putExtra("vocabularyModel", vocabularyModel);
        activity.startActivity(intent);
    }

    /**
     * This method is for invoke quiz activity
     *
     * @param activity from where quiz will be invoke
     * @param lectureModel lecture model
     */
    public void invokeQuizActivity(Activity activity, LectureModel lectureModel) {
        Intent intent = new Intent(activity, QuizActivity.class);
        intent.putExtra("lectureModel", lectureModel);
        activity.startActivity(intent);
    }

    /**
     * This method is for invoke video player
     *
     * @param activity player context
     * @param videoCode id of the video
     */
    public void invokeYoutubePlayer(Activity activity, String videoCode) {
        String youtubeLink = "http://www.youtube.com/watch?v=" + videoCode;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLink));
        intent.putExtra("force_fullscreen", true);
        activity.startActivity(intent);
    }

    /**
     * This method is for invoke score viewer activity and show score
     *
     * @param activity from where quiz will be invoke
     * @param lectureModel lecture model
     * @param lectureId selected lecture id
     * @param totalQuestion total number of question
     * @param score total score
     * @param correctAnswerScore total number of correct score
     * @param wrongAnswerScore total number of wrong score
     */
    public void invokeScoreViewerActivity(Activity activity, LectureModel lectureModel, String lectureId, int totalQuestion, int score, int correctAnswerScore, int wrongAnswerScore) {
        Intent intent = new Intent(activity, ScoreViewerActivity.class);
        intent.putExtra("lectureModel", lectureModel);
        intent.putExtra("lectureId", lectureId);
        // Key names differ from the parameter names: totalQuestion goes under "totalQ",
        // correctAnswerScore under "correctScore", wrongAnswerScore under "wrongScore".
        intent.putExtra("totalQ", totalQuestion);
        intent.putExtra("score", score);
        intent.putExtra("correctScore", correctAnswerScore);
        intent.putExtra("wrongScore", wrongAnswerScore);
        activity.startActivity(intent);
        // The caller is finished, so Back from the score screen does not return to it.
        activity.finish();
    }

    /**
     * This method is for invoke login view
     *
     * @param activity ref
     */
    public void invokeAttemptLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The key and the value are both "attemptLogin". The caller is finished afterwards.
        intent.putExtra(AppConstants.BUNDLE_ATTEMPT_LOGIN, "attemptLogin");
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * This method is for invoke quiz preview view
     *
     * @param activity ref
     * @param lectureModel lecture item data
     */
    public void invokeQuizPreviewActivity(Activity activity, LectureModel lectureModel) {
        Intent intent = new Intent(activity, QuizPreviewActivity.class);
        intent.putExtra("lectureModel", lectureModel);
        activity.startActivity(intent);
    }

    /**
     * This method is for invoke related lesson view
     *
     * @param activity ref
     * @param lessonIds related lesson list
     */
    public void invokeRelatedLessonActivity(Activity activity, String lessonIds) {
        Intent intent = new Intent(activity, RelatedLessonActivity.class);
        // The related ids go as one String, not as a list.
        intent.putExtra("lessonIds", lessonIds);
        activity.startActivity(intent);
    }
}
