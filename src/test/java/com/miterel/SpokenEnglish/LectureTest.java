/*
 * Covers the lecture side against the stub server. The home list loads lessons, numbers and stores
 * them, and still lists them once the server is down. serveCourse can swap in another course, and
 * the option, details, favourite, video and related-lesson screens each behave per lecture.
 * Screens other than home are launched with the intent the previous screen started, or with
 * lectureIntent, which needs the lecture in the local store first. So each test either lets home
 * store the lessons or calls storeLessons beforehand.
 */
package com.miterel.SpokenEnglish;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.miterel.SpokenEnglish.activity.general.LectureDetailsActivity;
import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.activity.general.OptionChooserActivity;
import com.miterel.SpokenEnglish.activity.general.RelatedLessonActivity;
import com.miterel.SpokenEnglish.adapter.LectureAdapter;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.fragment.FavouriteFragment;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lecture list, a lecture's options, details, favourite, video and related lessons. */
public class LectureTest extends AppTestCase {

    private static int visibility(OptionChooserActivity options, int id) {
        return options.findViewById(id).getVisibility();
    }

    /** Restarts the stub on a course of these lessons, beside the stub's own dictionary. */
    private void serveCourse(String lessons) throws Exception {
        // The temp folder holds the two files the stub reads: lessons is the caller's JSON objects
        // joined into the lessons array, and vocabulary is a copy of the default, so the
        // dictionary stays the same.
        Path data = Files.createTempDirectory("course");
        Files.writeString(data.resolve("lessons.json"), "{\"lessons\":[" + lessons + "]}");
        Files.copy(Paths.get("stubs/api/data/vocabulary.json"), data.resolve("vocabulary.json"));
        // The old server is stopped before serve() starts a new one on a free port and points the
        // base URL at it; the new one is what stopServer stops after the test.
        server.stop();
        serve(data);
    }

    @Test
    public void lecturesComeFromTheServerSortedTitledWithAnAdRowAndStayStoredWhenItIsDown() {
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        RecyclerView list = loadedList(launch(MainActivity.class, null));
        // Eight rows from seven stored lessons: the extra row is the ad row at position 5, so the
        // rows after it are shifted by one.
        assertEquals(8, list.getAdapter().getItemCount());
        // Titles are numbered by place in the list, starting at Day 1, while the description
        // carries the lesson's own title.
        assertEquals("Day 1", text(list.getChildAt(0), R.id.titleView));
        assertEquals("Greetings and introductions", text(list.getChildAt(0), R.id.descriptionView));
        assertEquals("Talking about yourself", text(list.getChildAt(1), R.id.descriptionView));
        assertEquals(LectureAdapter.VIEW_TYPE_AD, list.getAdapter().getItemViewType(5));
        assertEquals(7, new LessonDbController(app()).getLectures().size());

        // With the server down, the second launch can only fill the list from the lessons stored
        // above, and it gives the same eight rows.
        server.stop();
        RecyclerView stored = loadedList(launch(MainActivity.class, null));
        assertEquals(8, stored.getAdapter().getItemCount());
        assertEquals("Day 3", text(stored.getChildAt(2), R.id.titleView));
    }

    @Test
    public void aCourseLongerThanEightDaysListsEveryLessonInOrder() throws Exception {
        StringBuilder lessons = new StringBuilder();
        // The ids are shuffled and include 10 and 11, so the order checks a numeric sort: sorted
        // as text, "9" would come last, not "11".
        for (int id : new int[]{7, 11, 2, 9, 1, 4, 10, 3, 8, 5, 6}) {
            lessons.append(lessons.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"title\":\"Lesson ").append(id).append("\"}");
        }
        serveCourse(lessons.toString());

        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        RecyclerView list = loadedList(launch(MainActivity.class, null));
        // Eleven lessons give 13 rows, so two rows are not lessons; the last row, at 12, must
        // still be the eleventh lesson.
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(12);
        // Scrolling only requests a layout; the holder for position 12 exists once the looper has
        // run that layout.
        await(() -> list.findViewHolderForAdapterPosition(12) != null);
        View last = list.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("Day 11", text(last, R.id.titleView));
        assertEquals("Lesson 11", text(last, R.id.descriptionView));
    }

    @Test
    public void aCourseThatCannotBeStoredLeavesTheStoredLessonsListed() throws Exception {
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        loadedList(launch(MainActivity.class, null));
        // settle() lets the first launch's requests finish and store the seven lessons before the
        // stub is swapped.
        settle();
        // Two lessons share id 1; the assertions below require the earlier seven to stay stored
        // and listed.
        serveCourse("{\"id\":\"1\"},{\"id\":\"1\"}");

        MainActivity main = launch(MainActivity.class, null);
        // Waits for the second launch's request to be answered and handled before the store is
        // counted.
        settle();
        assertEquals(7, new LessonDbController(app()).getLectures().size());
        assertEquals(8, loadedList(main).getAdapter().getItemCount());
    }

    @Test
    public void withTheServerDownAndNothingStoredTheEmptyViewShows() {
        // Stopped before launch, so the lesson request cannot be answered; the test expects
        // nothing stored to fall back on.
        server.stop();
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        View list = lectureList(launch(MainActivity.class, null));
        // The empty view appears only after the failed request is handled, hence the wait; the
        // loading view must be hidden by then.
        await(() -> list.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void optionsShowOnlyWhatTheLectureHasAndTheFirstRowOpensInTipsMode() {
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        MainActivity main = launch(MainActivity.class, null);
        // Clicking row 0 starts the options screen flagged with isTipsOption; that activity is
        // then launched with the same intent.
        loadedList(main).getChildAt(0).performClick();
        Intent first = nextStarted(main);
        assertTrue(first.getBooleanExtra("isTipsOption", false));
        OptionChooserActivity tips = launch(OptionChooserActivity.class, first);
        assertEquals(View.VISIBLE, visibility(tips, R.id.lectureButton));
        assertEquals(View.VISIBLE, visibility(tips, R.id.videoButton));
        assertEquals(View.GONE, visibility(tips, R.id.vocabularyButton));
        assertEquals(View.GONE, visibility(tips, R.id.quizButton));
        assertEquals(View.GONE, visibility(tips, R.id.relatedLessonButton));

        // lectureIntent reads the local store, which the home launch above filled; lecture 3
        // offers every option and shows its title.
        OptionChooserActivity full = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "3"));
        for (int id : new int[]{R.id.lectureButton, R.id.vocabularyButton, R.id.quizButton, R.id.videoButton, R.id.relatedLessonButton}) {
            assertEquals(View.VISIBLE, visibility(full, id));
        }
        assertEquals("Asking for directions", text(full.getWindow().getDecorView(), R.id.lectureTitle));

        // Lecture 5 offers only its lecture text, and that button starts the details screen.
        OptionChooserActivity bare = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "5"));
        assertEquals(View.VISIBLE, visibility(bare, R.id.lectureButton));
        for (int id : new int[]{R.id.vocabularyButton, R.id.quizButton, R.id.videoButton, R.id.relatedLessonButton}) {
            assertEquals(View.GONE, visibility(bare, id));
        }
        bare.findViewById(R.id.lectureButton).performClick();
        assertEquals(LectureDetailsActivity.class.getName(), nextStarted(bare).getComponent().getClassName());
    }

    @Test
    public void detailsShowTitleHtmlAndASliderOnlyWithImages() {
        // Stores the lessons directly, without home, so lectureIntent can find lectures 3 and 2.
        storeLessons();
        LectureDetailsActivity details = launch(LectureDetailsActivity.class, lectureIntent(LectureDetailsActivity.class, "3"));
        assertEquals("Asking for directions", text(details.getWindow().getDecorView(), R.id.titleView));
        WebView html = details.findViewById(R.id.detailsView);
        // The WebView shadow keeps the last HTML loaded, so the lesson body is checked by a phrase
        // from it.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("how do I get to the station"));
        ViewPager slider = details.findViewById(R.id.viewpager);
        assertEquals(2, slider.getAdapter().getCount());
        // Lecture 3 has two slider images; the right arrow moves the slider from page 0 to page 1.
        details.findViewById(R.id.rightArrowButton).performClick();
        assertEquals(1, slider.getCurrentItem());
        assertEquals(View.VISIBLE, details.findViewById(R.id.adView).getVisibility());

        LectureDetailsActivity plain = launch(LectureDetailsActivity.class, lectureIntent(LectureDetailsActivity.class, "2"));
        // Lecture 2 has no images, so the slider is gone and neither arrow is visible.
        assertEquals(View.GONE, plain.findViewById(R.id.viewpager).getVisibility());
        for (int arrow : new int[]{R.id.leftArrowButton, R.id.rightArrowButton}) {
            assertNotEquals(View.VISIBLE, plain.findViewById(arrow).getVisibility());
        }
    }

    @Test
    public void theStarStoresSendsAndShowsAFavouriteLectureAndTakesItBack() {
        // Signing in first lets the favourite reach the stub under the test user, and signedInHome
        // provides the favourites tab checked below.
        signIn();
        MainActivity main = signedInHome();
        LectureDetailsActivity details = launch(LectureDetailsActivity.class, lectureIntent(LectureDetailsActivity.class, "4"));
        // The options item is passed to the activity's handler directly rather than clicked; each
        // press flips the favourite.
        details.onOptionsItemSelected(menuItem(details, R.id.action_fav));
        assertTrue(new LessonDbController(app()).isFav("4"));
        assertEquals(R.drawable.ic_fav, shadowOf(menuItem(details, R.id.action_fav).getIcon()).getCreatedFromResId());
        // Polled because the sync request answers off the main thread; serverFavourites reads the
        // stub's list as type:id.
        await(() -> serverFavourites().contains("lesson:4"));

        FavouriteFragment favourites = fragment(main, FavouriteFragment.class);
        // Setting the visible hint is what the test uses to make the tab reload its list; it is
        // set again after each change below.
        favourites.setUserVisibleHint(true);
        RecyclerView lectures = favourites.getView().findViewById(R.id.lectureRecyclerView);
        await(() -> lectures.getAdapter() != null && lectures.getAdapter().getItemCount() == 1);

        // Six favourites are six lecture rows: no ad row takes the sixth place.
        String[] more = {"1", "2", "3", "5", "6"};
        for (String id : more) {
            // Marked straight in the local store to reach six favourites; they are unmarked again
            // before the star is pressed a second time.
            new LessonDbController(app()).setFavourite(id, true);
        }
        favourites.setUserVisibleHint(true);
        await(() -> lectures.getAdapter().getItemCount() == 6);
        assertEquals(LectureAdapter.VIEW_TYPE_ITEM, lectures.getAdapter().getItemViewType(5));
        for (String id : more) {
            new LessonDbController(app()).setFavourite(id, false);
        }

        // A second press unsets the favourite, its icon and the stub's copy; with the five extra
        // marks cleared, the tab then has no rows and shows its empty view.
        details.onOptionsItemSelected(menuItem(details, R.id.action_fav));
        assertFalse(new LessonDbController(app()).isFav("4"));
        assertEquals(R.drawable.ic_not_fav, shadowOf(menuItem(details, R.id.action_fav).getIcon()).getCreatedFromResId());
        await(() -> serverFavourites().isEmpty());
        favourites.setUserVisibleHint(true);
        await(() -> favourites.getView().findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(0, lectures.getAdapter().getItemCount());
    }

    @Test
    public void videoOpensTheLecturesYoutubeVideo() {
        signIn();
        storeLessons();
        // Lecture 1's video button starts a view intent on its video page address.
        OptionChooserActivity options = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "1"));
        options.findViewById(R.id.videoButton).performClick();
        Intent video = nextStarted(options);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://www.youtube.com/watch?v=greet01vid", video.getDataString());
    }

    @Test
    public void relatedLessonsListTheStoredLecturesNamedAndOpenTheirOptions() {
        signIn();
        storeLessons();
        // The related screen is launched from the intent that lecture 6's button starts.
        OptionChooserActivity options = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "6"));
        options.findViewById(R.id.relatedLessonButton).performClick();
        RelatedLessonActivity related = launch(RelatedLessonActivity.class, nextStarted(options));
        RecyclerView list = related.findViewById(R.id.recyclerView);
        // Waits until both related rows are bound; only their text is checked below, not their
        // order.
        await(() -> list.getChildCount() == 2);
        // Each related lecture carries its home-list day: lessons 1 and 3 of the seven, sorted by id.
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(text(list.getChildAt(i), R.id.titleView) + " " + text(list.getChildAt(i), R.id.descriptionView));
        }
        assertTrue(titles.contains("Day 1 Greetings and introductions"));
        assertTrue(titles.contains("Day 3 Asking for directions"));
        // A related row opens the options screen again, now for that lesson.
        list.getChildAt(0).performClick();
        assertEquals(OptionChooserActivity.class.getName(), nextStarted(related).getComponent().getClassName());
    }
}
