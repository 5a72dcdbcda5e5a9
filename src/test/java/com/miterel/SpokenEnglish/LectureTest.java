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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7, 13 and 14: the lecture list, a lecture's options, details, favourite, video and related lessons. */
public class LectureTest extends AppTestCase {

    private static int visibility(OptionChooserActivity options, int id) {
        return options.findViewById(id).getVisibility();
    }

    @Test
    public void lecturesComeFromTheServerSortedTitledWithAnAdRowAndStayStoredWhenItIsDown() {
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        RecyclerView list = loadedList(launch(MainActivity.class, null));
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Day 1", text(list.getChildAt(0), R.id.titleView));
        assertEquals("Greetings and introductions", text(list.getChildAt(0), R.id.descriptionView));
        assertEquals("Talking about yourself", text(list.getChildAt(1), R.id.descriptionView));
        assertEquals(LectureAdapter.VIEW_TYPE_AD, list.getAdapter().getItemViewType(5));
        assertEquals(7, new LessonDbController(app()).getLectures().size());

        server.stop();
        RecyclerView stored = loadedList(launch(MainActivity.class, null));
        assertEquals(8, stored.getAdapter().getItemCount());
        assertEquals("Day 3", text(stored.getChildAt(2), R.id.titleView));
    }

    @Test
    public void withTheServerDownAndNothingStoredTheEmptyViewShows() {
        server.stop();
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        View list = lectureList(launch(MainActivity.class, null));
        await(() -> list.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void optionsShowOnlyWhatTheLectureHasAndTheFirstRowOpensInTipsMode() {
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        MainActivity main = launch(MainActivity.class, null);
        loadedList(main).getChildAt(0).performClick();
        Intent first = nextStarted(main);
        assertTrue(first.getBooleanExtra("isTipsOption", false));
        OptionChooserActivity tips = launch(OptionChooserActivity.class, first);
        assertEquals(View.VISIBLE, visibility(tips, R.id.lectureButton));
        assertEquals(View.VISIBLE, visibility(tips, R.id.videoButton));
        assertEquals(View.GONE, visibility(tips, R.id.vocabularyButton));
        assertEquals(View.GONE, visibility(tips, R.id.quizButton));
        assertEquals(View.GONE, visibility(tips, R.id.relatedLessonButton));

        OptionChooserActivity full = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "3"));
        for (int id : new int[]{R.id.lectureButton, R.id.vocabularyButton, R.id.quizButton, R.id.videoButton, R.id.relatedLessonButton}) {
            assertEquals(View.VISIBLE, visibility(full, id));
        }
        assertEquals("Asking for directions", text(full.getWindow().getDecorView(), R.id.lectureTitle));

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
        storeLessons();
        LectureDetailsActivity details = launch(LectureDetailsActivity.class, lectureIntent(LectureDetailsActivity.class, "3"));
        assertEquals("Asking for directions", text(details.getWindow().getDecorView(), R.id.titleView));
        WebView html = details.findViewById(R.id.detailsView);
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("how do I get to the station"));
        ViewPager slider = details.findViewById(R.id.viewpager);
        assertEquals(2, slider.getAdapter().getCount());
        details.findViewById(R.id.rightArrowButton).performClick();
        assertEquals(1, slider.getCurrentItem());
        assertEquals(View.VISIBLE, details.findViewById(R.id.adView).getVisibility());

        LectureDetailsActivity plain = launch(LectureDetailsActivity.class, lectureIntent(LectureDetailsActivity.class, "2"));
        assertEquals(View.GONE, plain.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void theStarStoresSendsAndShowsAFavouriteLectureAndTakesItBack() {
        signIn();
        MainActivity main = signedInHome();
        LectureDetailsActivity details = launch(LectureDetailsActivity.class, lectureIntent(LectureDetailsActivity.class, "4"));
        details.onOptionsItemSelected(menuItem(details, R.id.action_fav));
        assertTrue(new LessonDbController(app()).isFav("4"));
        assertEquals(R.drawable.ic_fav, shadowOf(menuItem(details, R.id.action_fav).getIcon()).getCreatedFromResId());
        await(() -> serverFavourites().contains("lesson:4"));

        FavouriteFragment favourites = fragment(main, FavouriteFragment.class);
        favourites.setUserVisibleHint(true);
        RecyclerView lectures = favourites.getView().findViewById(R.id.lectureRecyclerView);
        await(() -> lectures.getAdapter() != null && lectures.getAdapter().getItemCount() == 1);

        details.onOptionsItemSelected(menuItem(details, R.id.action_fav));
        assertFalse(new LessonDbController(app()).isFav("4"));
        assertEquals(R.drawable.ic_not_fav, shadowOf(menuItem(details, R.id.action_fav).getIcon()).getCreatedFromResId());
        await(() -> serverFavourites().isEmpty());
    }

    @Test
    public void videoOpensTheLecturesYoutubeVideo() {
        signIn();
        storeLessons();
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
        OptionChooserActivity options = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "6"));
        options.findViewById(R.id.relatedLessonButton).performClick();
        RelatedLessonActivity related = launch(RelatedLessonActivity.class, nextStarted(options));
        RecyclerView list = related.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(text(list.getChildAt(i), R.id.descriptionView));
        }
        assertTrue(titles.contains("Greetings and introductions"));
        assertTrue(titles.contains("Asking for directions"));
        list.getChildAt(0).performClick();
        assertEquals(OptionChooserActivity.class.getName(), nextStarted(related).getComponent().getClassName());
    }
}
