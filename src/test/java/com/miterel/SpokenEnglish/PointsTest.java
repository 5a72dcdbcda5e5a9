/*
 * Drives the score list, point balance and earn-points screens against the test server, seeding
 * data through the app's own request helpers before each screen opens. sendScore posts a lesson
 * score, and QuizTest.earn and QuizTest.balance add points and read the balance back.
 * awaitSnackbar waits for a given message on an activity, and closeVideoAfter lets a test decide
 * how long a video ad stayed open without waiting that long. Every test signs in first, so the
 * requests and screens work with a signed-in user.
 */
package com.miterel.SpokenEnglish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miterel.SpokenEnglish.activity.general.EarnPointActivity;
import com.miterel.SpokenEnglish.activity.general.MyPointActivity;
import com.miterel.SpokenEnglish.activity.general.ScoreListActivity;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncScore;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.utility.Utils;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My scores, my points and earning points. */
public class PointsTest extends AppTestCase {

    private static void sendScore(String lessonId, String score) {
        RequestSyncScore request = new RequestSyncScore(app());
        // The exam date is built by appending the lesson id to a fixed prefix, so lesson "2" gives
        // day 12, which is the date the list test expects on its second row.
        request.buildParams(lessonId, "2026-12-1" + lessonId + " 10:00:00", score);
        // answer takes the request's listener setter together with the request; its returned value
        // is ignored here, since only the stored score matters to the callers.
        answer(request::setResponseListener, request);
    }

    /** Waits for a snackbar with the given text on the activity. */
    static void awaitSnackbar(Activity activity, int text) {
        await(() -> {
            // snackbar_text is the design library's id for a snackbar's text view, so the lookup
            // finds nothing until a snackbar is shown on this window and the predicate keeps
            // polling.
            View bar = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
            return bar != null && activity.getString(text).equals(((TextView) bar).getText().toString());
        });
    }

    private static void closeVideoAfter(EarnPointActivity earn, long millis) throws Exception {
        // tStart is reached by reflection and set millis in the past, so when the listener reports
        // the ad closed, the activity measures exactly that much viewing time.
        java.lang.reflect.Field start = EarnPointActivity.class.getDeclaredField("tStart");
        start.setAccessible(true);
        start.setLong(earn, System.currentTimeMillis() - millis);
        // onAdClosed is called directly on the ad manager's interstitial listener, the callback
        // that decides whether this viewing earns points.
        AdManager.getAdManager(app()).getInterstitialAd().getAdListener().onAdClosed();
    }

    @Test
    public void myScoresListTheServersScoresInOrderAndShareOne() {
        signIn();
        sendScore("1", "3");
        sendScore("2", "7");
        ScoreListActivity scores = launch(ScoreListActivity.class, null);
        RecyclerView list = scores.findViewById(R.id.recyclerView);
        // Scores 3 and 7 were sent for lessons 1 and 2, so exactly two rows are expected: the
        // first shows score 3 and the second the day-12 date of lesson 2.
        await(() -> list.getChildCount() == 2);
        assertEquals("Score: 3", text(list.getChildAt(0), R.id.descriptionView));
        assertEquals("Exam Date: 2026-12-12 10:00:00", text(list.getChildAt(1), R.id.titleView));
        assertEquals(View.GONE, scores.findViewById(R.id.loaderView).getVisibility());

        list.getChildAt(1).findViewById(R.id.shareButton).performClick();
        // The started intent carries the real send intent in EXTRA_INTENT, as a chooser intent
        // does, and its text must quote the second row's score of 7.
        Intent share = nextStarted(scores).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I achieved score: 7"));
    }

    @Test
    public void myPointsShowTheServersBalanceAndOpenEarnPoints() {
        signIn();
        // Earning 10, then -10, then 20 leaves a net 20, so the screen must show the server's
        // total and not any single entry.
        QuizTest.earn(10);
        QuizTest.earn(-10);
        QuizTest.earn(20);
        MyPointActivity points = launch(MyPointActivity.class, null);
        TextView balance = points.findViewById(R.id.scoreView);
        await(() -> balance.getText().toString().equals("20"));
        points.findViewById(R.id.getCoinsButton).performClick();
        assertEquals(EarnPointActivity.class.getName(), nextStarted(points).getComponent().getClassName());
        // Opening earn points also finishes the points screen rather than leaving it on the back
        // stack.
        assertTrue(points.isFinishing());
    }

    @Test
    public void checkInEarnsTenOnceADay() {
        signIn();
        EarnPointActivity earn = launch(EarnPointActivity.class, null);
        earn.findViewById(R.id.checkInButton).performClick();
        await(() -> QuizTest.balance() == 10);
        // A check-in stores today's date-only string under LAST_CHECK_DATE; a second tap on the
        // same day is refused with the alreadyChecked snackbar and the balance stays at 10.
        assertEquals(Utils.getDateOnly(), preferences().getString(PrefKey.LAST_CHECK_DATE));

        earn.findViewById(R.id.checkInButton).performClick();
        awaitSnackbar(earn, R.string.alreadyChecked);
        assertEquals(10, QuizTest.balance());

        // Moving the stored date to an earlier day makes the next tap count as a new day's
        // check-in, raising the balance to 20.
        preferences().setString(PrefKey.LAST_CHECK_DATE, "2026-01-01");
        earn.findViewById(R.id.checkInButton).performClick();
        await(() -> QuizTest.balance() == 20);
    }

    @Test
    public void aVideoEarnsTenOnlyWhenItStayedOpenThirtySeconds() throws Exception {
        signIn();
        EarnPointActivity earn = launch(EarnPointActivity.class, null);
        earn.findViewById(R.id.showVideoButton).performClick();
        // 29 seconds falls short, so no video date is stored and nothing is earned; the 30 seconds
        // used next is enough.
        closeVideoAfter(earn, 29000);
        assertNull(preferences().getString(PrefKey.LAST_VIDEO_AD_DATE));

        earn.findViewById(R.id.showVideoButton).performClick();
        closeVideoAfter(earn, 30000);
        assertEquals(Utils.getDateOnly(), preferences().getString(PrefKey.LAST_VIDEO_AD_DATE));
        await(() -> QuizTest.balance() == 10);

        // Once today is stored as the video date, a third viewing is refused with the same
        // alreadyChecked message and earns nothing.
        earn.findViewById(R.id.showVideoButton).performClick();
        awaitSnackbar(earn, R.string.alreadyChecked);
        assertEquals(10, QuizTest.balance());
    }
}
