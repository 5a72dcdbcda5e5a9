/*
 * Checks the home screen. Favourites already kept on the stub server for the signed-in user end up
 * marked in the local lesson and vocabulary stores once home loads. The navigation drawer switches
 * tabs and starts the other screens and outside links, back asks before finishing, and the shared
 * option chooser dialog closes and reports which button was pressed. Most tests open home through
 * home(), which writes the skip-marker preference before launching; the favourites test signs in
 * on the stub instead.
 */
package com.miterel.SpokenEnglish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.miterel.SpokenEnglish.activity.general.AboutUs;
import com.miterel.SpokenEnglish.activity.general.EarnPointActivity;
import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.activity.general.MyPointActivity;
import com.miterel.SpokenEnglish.activity.general.ScoreListActivity;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncFavourite;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.dialog.OptionChooserDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites restored, the drawer, the close prompt and the option chooser dialog. */
public class HomeTest extends AppTestCase {

    private static MainActivity home() {
        // Written before launch so the preference is already in place while setup() creates the
        // activity.
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        return launch(MainActivity.class, null);
    }

    private static void select(MainActivity main, int id) {
        NavigationView drawer = main.findViewById(R.id.navigationDrawer);
        // Calls the activity's listener directly with the drawer's own menu item, so no drawer has
        // to open and the item id alone decides the action.
        main.onNavigationItemSelected(drawer.getMenu().findItem(id));
    }

    private static String started(MainActivity main, int id) {
        select(main, id);
        // nextStarted waits for the started intent and takes it off the queue, so consecutive
        // calls each see the intent of their own selection.
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void favouritesKeptOnTheServerAreMarkedAfterTheLessonsLoad() {
        // Nothing is written to the local stores here; the favourites exist only on the stub until
        // home is launched.
        signIn();
        RequestSyncFavourite request = new RequestSyncFavourite(app());
        // Marks lesson 3 on the stub; each answer() waits for the stub's reply before the next
        // request goes out.
        request.buildParams("3", "lesson", true);
        answer(request::setResponseListener, request);
        RequestSyncFavourite word = new RequestSyncFavourite(app());
        word.buildParams("31", "vocabulary", true);
        answer(word::setResponseListener, word);

        launch(MainActivity.class, null);
        // Polled, since the marks arrive through requests answered off the main thread.
        await(() -> new LessonDbController(app()).isFav("3"));
        assertEquals(1, new LessonDbController(app()).getFavLectures().size());
        await(() -> new VocabularyDbController(app()).isFav("31"));
        // The first favourite word read back must be entry 31, the one synced above.
        assertEquals("Station", new VocabularyDbController(app()).getFavVocabulary().get(0).getWord());
    }

    @Test
    public void drawerSwitchesTabsAndOpensTheAppLinks() {
        MainActivity main = home();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // Waiting for the search item first makes sure the toolbar menu exists before the tab
        // switches; the later lookup then checks that it is visible on the dictionary tab.
        menuItem(main, R.id.action_search);
        select(main, R.id.actionDictionary);
        // Drawer entries map to pager pages: dictionary to 1, favourites to 2, lectures back to 0.
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(menuItem(main, R.id.action_search).isVisible());
        select(main, R.id.actionFavorite);
        assertEquals(2, tabs.getCurrentItem());
        select(main, R.id.actionLecture);
        assertEquals(0, tabs.getCurrentItem());

        assertEquals(ScoreListActivity.class.getName(), started(main, R.id.myScore));
        assertEquals(MyPointActivity.class.getName(), started(main, R.id.myPoint));
        assertEquals(EarnPointActivity.class.getName(), started(main, R.id.earnPoint));

        select(main, R.id.rating);
        // The rating entry starts a view intent on the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=com.miterel.SpokenEnglish", nextStarted(main).getDataString());
        select(main, R.id.feedback);
        // Feedback and share start a wrapper intent; the real mail or send intent travels inside
        // it under EXTRA_INTENT, so it is unwrapped before checking.
        assertEquals("mailto:feedback@mail.example", ((Intent) nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        select(main, R.id.share);
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Spoken English: https://play.google.com/store/apps/details?id=com.miterel.SpokenEnglish", share.getStringExtra(Intent.EXTRA_TEXT));

        select(main, R.id.aboutUs);
        // The started intent is handed to a fresh launch, as the test runner does not start
        // activities on its own; the about screen then shows version 1.0 and an ad view.
        AboutUs about = launch(AboutUs.class, nextStarted(main));
        assertEquals("1.0", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        assertTrue(about.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity main = home();
        main.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.do_you_want_to_close), shadowOf(prompt).getMessage());
        // Negative dismisses the prompt and keeps home open; await runs the main looper until the
        // dialog reports it is gone.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !prompt.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second back builds a new prompt, so the latest dialog is fetched again; positive then
        // finishes home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(main::isFinishing);
    }

    @Test
    public void optionChooserDialogButtonsCloseItAndCallTheirListener() {
        MainActivity main = home();
        StringBuilder calls = new StringBuilder();
        OptionChooserDialog.OptionsListener listener = new OptionChooserDialog.OptionsListener() {
            @Override
            public void onLectureDetails() {
                calls.append("lecture ");
            }

            @Override
            public void onVocabulary() {
                calls.append("vocabulary ");
            }

            @Override
            public void onQuiz() {
                calls.append("quiz ");
            }
        };
        for (int button : new int[]{R.id.lectureButton, R.id.vocabularyButton, R.id.quizButton}) {
            // Each pass shows the dialog anew from the shared instance, so every button is tried
            // on an open dialog.
            OptionChooserDialog.getInstance().show(main, listener);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            // Checked right after the click without running the looper, so the button has to close
            // the dialog within the same call.
            assertFalse(dialog.isShowing());
        }
        // The trailing space comes from each listener's append; the order shows that each button
        // reached its own callback exactly once.
        assertEquals("lecture vocabulary quiz ", calls.toString());
    }
}
