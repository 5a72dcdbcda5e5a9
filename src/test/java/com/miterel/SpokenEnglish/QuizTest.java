/*
 * Covers paying for a quiz, answering its pages, the score screen and the answer review, using
 * lessons stored from the test server. balance, earn and scores are also called from other tests
 * to read or change server-side points and scores. page waits until the view pager has settled and
 * returns the fragment for a position, while questionOn and rightAnswer map a page back to its
 * stored question and that question's correct answer index. Every test signs in and stores lessons
 * before opening a quiz screen.
 */
package com.miterel.SpokenEnglish;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miterel.SpokenEnglish.activity.general.EarnPointActivity;
import com.miterel.SpokenEnglish.activity.general.OptionChooserActivity;
import com.miterel.SpokenEnglish.activity.general.QuizActivity;
import com.miterel.SpokenEnglish.activity.general.QuizPreviewActivity;
import com.miterel.SpokenEnglish.activity.general.ScoreViewerActivity;
import com.miterel.SpokenEnglish.api.helpers.RequestPoint;
import com.miterel.SpokenEnglish.api.helpers.RequestScoreList;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncPoint;
import com.miterel.SpokenEnglish.fragment.QuizAnswerFragment;
import com.miterel.SpokenEnglish.fragment.QuizPreviewFragment;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;
import com.miterel.SpokenEnglish.model.ScoreModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for a quiz, taking it and reviewing the answers. */
public class QuizTest extends AppTestCase {

    static int balance() {
        RequestPoint request = new RequestPoint(app());
        request.buildParams();
        // The response is cast to Integer, so the point request's listener must deliver the
        // balance as an Integer.
        return (Integer) answer(request::setResponseListener, request);
    }

    static void earn(int points) {
        RequestSyncPoint request = new RequestSyncPoint(app());
        // Points go out as a string with type "earned" and a fixed timestamp; a negative number
        // lowers the balance, which PointsTest relies on with -10.
        request.buildParams("earned", "2026-12-17 10:00:00", String.valueOf(points));
        answer(request::setResponseListener, request);
    }

    private static OptionChooserActivity tapQuiz() {
        // Opens the option chooser for lecture "1" and taps its quiz button; the caller then looks
        // at the dialog or the started activity.
        OptionChooserActivity options = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "1"));
        options.findViewById(R.id.quizButton).performClick();
        return options;
    }

    static ArrayList<ScoreModel> scores() {
        RequestScoreList request = new RequestScoreList(app());
        request.buildParams();
        // The unchecked cast assumes the score list listener delivers an ArrayList of ScoreModel.
        return (ArrayList<ScoreModel>) answer(request::setResponseListener, request);
    }

    /** The page shown once the pager has settled on the position. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Robolectric draws no frames, so the pager's scroll animation is stepped as a frame would.
        await(() -> {
            pager.computeScroll();
            // A page counts as settled only when it is current and the scroll offset equals
            // position times pager width, for example scrollX 800 for page 2 of a 400-pixel-wide
            // pager; a current item alone can still be mid-scroll.
            return pager.getCurrentItem() == position && pager.getScrollX() == position * pager.getWidth();
        });
        // For a fragment pager adapter, instantiateItem returns the fragment already added for
        // that position, so this is the page on screen.
        return type.cast(pager.getAdapter().instantiateItem(pager, position));
    }

    static QuizModel questionOn(Fragment page) {
        String question = text(page.getView(), R.id.quizNameView);
        // Pages are matched to questions by their text within lecture "1", so question texts must
        // be distinct; a page with no match fails with its text as the message.
        for (QuizModel quiz : storedLecture("1").getQuizModels()) {
            if (quiz.getQuestion().equals(question)) {
                return quiz;
            }
        }
        throw new AssertionError(question);
    }

    @Test
    public void aQuizCostsTenPointsAndBelowThatThePromptOpensEarnPoints() {
        signIn();
        storeLessons();
        // With 5 points, below the quiz's cost of 10, the tap shows the you_dont_have_point dialog
        // instead of starting the quiz.
        earn(5);
        OptionChooserActivity poor = tapQuiz();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && poor.getString(R.string.you_dont_have_point).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(poor.getString(R.string.earn_coin), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(EarnPointActivity.class.getName(), nextStarted(poor).getComponent().getClassName());
        // Following the prompt to earn points charges nothing, so the balance is still 5.
        assertEquals(5, balance());

        // Another 5 brings the balance to exactly 10, so the quiz opens and the balance drops to
        // 0.
        earn(5);
        OptionChooserActivity paying = tapQuiz();
        assertEquals(QuizActivity.class.getName(), nextStarted(paying).getComponent().getClassName());
        await(() -> balance() == 0);
    }

    @Test
    public void answeringEveryPageScoresSendsAndReviewsTheQuiz() {
        signIn();
        storeLessons();
        QuizActivity quiz = launch(QuizActivity.class, lectureIntent(QuizActivity.class, "1"));
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        // Lecture "1" holds three questions, so the pager has three pages.
        assertEquals(3, pager.getAdapter().getCount());

        // Can't move on before answering.
        quiz.findViewById(R.id.rightButton).performClick();
        await(() -> pager.getCurrentItem() == 0);

        for (int position = 0; position < 3; position++) {
            QuizAnswerFragment page = page(quiz, QuizAnswerFragment.class, position);
            RecyclerView answers = page.getView().findViewById(R.id.recyclerView);
            await(() -> answers.getChildCount() == 3);
            int right = rightAnswer(questionOn(page));
            // The last page picks the answer after the right one, wrapping with % 3, so a right
            // index of 2 picks 0; the first two pages are answered correctly, giving 2 right and 1
            // wrong.
            answers.getChildAt(position == 2 ? (right + 1) % 3 : right).performClick();
            quiz.findViewById(R.id.rightButton).performClick();
        }

        Intent result = nextStarted(quiz);
        assertEquals(ScoreViewerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("totalQ", 0));
        assertEquals(2, result.getIntExtra("correctScore", 0));
        assertEquals(1, result.getIntExtra("wrongScore", 0));
        // With 2 correct and 1 wrong the expected score is 1, so the score is not simply the count
        // of correct answers.
        assertEquals(1, result.getIntExtra("score", 0));

        ScoreViewerActivity score = launch(ScoreViewerActivity.class, result);
        assertEquals("1", ((TextView) score.findViewById(R.id.scoreView)).getText().toString());
        assertEquals("Total questions: 3", ((TextView) score.findViewById(R.id.totalQuestionView)).getText().toString());
        // The score reaches the server in the background, so the list is polled until one entry
        // appears, with score "1" for lecture "1".
        await(() -> scores().size() == 1);
        assertEquals("1", scores().get(0).getScore());
        assertEquals("1", scores().get(0).getLectureId());

        score.findViewById(R.id.rightAnswers).performClick();
        QuizPreviewActivity preview = launch(QuizPreviewActivity.class, nextStarted(score));
        for (int position = 0; position < 3; position++) {
            QuizPreviewFragment page = page(preview, QuizPreviewFragment.class, position);
            RecyclerView answers = page.getView().findViewById(R.id.recyclerView);
            await(() -> answers.getChildCount() == 3);
            QuizModel question = questionOn(page);
            int right = rightAnswer(question);
            // The review repeats the picks made while answering, so page 2 reads wrongAnswer and
            // the other pages correctAnswer.
            int picked = position == 2 ? (right + 1) % 3 : right;
            assertEquals(page.getString(position == 2 ? R.string.wrongAnswer : R.string.correctAnswer),
                    text(page.getView(), R.id.answerView));
            for (int i = 0; i < 3; i++) {
                // Green marks the correct answer, red a wrong pick and white every other row; on a
                // correctly answered page the pick is the green row, so no row is red.
                int colour = i == right ? R.color.metroGreen : i == picked ? R.color.metroRed : R.color.white;
                View row = answers.getChildAt(i).findViewById(R.id.itemContainer);
                assertEquals(page.getResources().getColor(colour), ((ColorDrawable) row.getBackground()).getColor());
            }
            preview.findViewById(R.id.rightButton).performClick();
        }
        // The next button on the last review page finishes the review screen.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aOneQuestionQuizEndsOnItsOnlyPage() {
        signIn();
        storeLessons();
        // Lecture "2" has a single question, so answering page 0 and pressing next already opens
        // the score screen.
        QuizActivity quiz = launch(QuizActivity.class, lectureIntent(QuizActivity.class, "2"));
        RecyclerView answers = page(quiz, QuizAnswerFragment.class, 0).getView().findViewById(R.id.recyclerView);
        await(() -> answers.getChildCount() > 0);
        answers.getChildAt(0).performClick();
        quiz.findViewById(R.id.rightButton).performClick();
        assertEquals(ScoreViewerActivity.class.getName(), nextStarted(quiz).getComponent().getClassName());
    }

    private static int rightAnswer(QuizModel question) {
        // Returns the index of the first answer flagged correct; a question with none fails the
        // test.
        for (int i = 0; i < question.getQuizAnswerModels().size(); i++) {
            if (question.getQuizAnswerModels().get(i).isCorrect()) {
                return i;
            }
        }
        throw new AssertionError();
    }
}
