/*
 * Exercises the word lists: a lecture's vocabulary, word details and their favourite star, home's
 * dictionary tab with its letter scroller, the search screen and the Favourites tab.
 * loadedDictionary waits for home's dictionary list to be bound and filled, favouriteWords
 * switches the Favourites tab to its words side and waits for a given count, and touch sends raw
 * touch events so the fast scroller can be reached. Some tests sign in first, while others set the
 * skip marker to open home as a guest.
 */
package com.miterel.SpokenEnglish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.activity.general.OptionChooserActivity;
import com.miterel.SpokenEnglish.activity.general.VocabularyActivity;
import com.miterel.SpokenEnglish.activity.general.VocabularyDetailsActivity;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.fragment.FavouriteFragment;
import com.miterel.SpokenEnglish.fragment.VocabularyFragment;
import com.miterel.SpokenEnglish.model.VocabularyModel;
import com.miterel.SpokenEnglish.views.fastrecycler.FastScrollRecyclerView;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Vocabulary, word details, the dictionary, its search and favourites. */
public class VocabularyTest extends AppTestCase {

    private static FastScrollRecyclerView loadedDictionary(MainActivity main) {
        // The dictionary list is the FastScrollRecyclerView inside home's VocabularyFragment.
        FastScrollRecyclerView list = fragment(main, VocabularyFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event has matching down and event times and no meta state, so the view treats it as
        // a fresh touch at x and y.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aLecturesVocabularyListsItsWordsAndOpensTheirDetails() {
        signIn();
        storeLessons();
        OptionChooserActivity options = launch(OptionChooserActivity.class, lectureIntent(OptionChooserActivity.class, "1"));
        options.findViewById(R.id.vocabularyButton).performClick();
        VocabularyActivity words = launch(VocabularyActivity.class, nextStarted(options));
        RecyclerView list = words.findViewById(R.id.recyclerView);
        // Lecture "1" has three words, "Hello" first and "Introduce" second; the label shows a
        // word's first letter.
        await(() -> list.getChildCount() == 3);
        assertEquals("Hello", text(list.getChildAt(0), R.id.titleView));
        assertEquals("H", text(list.getChildAt(0), R.id.labelText));
        // The search field stays hidden in a lecture's list; only the search intent shows it.
        assertEquals(View.GONE, words.findViewById(R.id.searchView).getVisibility());
        list.getChildAt(1).performClick();
        VocabularyModel word = (VocabularyModel) nextStarted(words).getSerializableExtra("vocabularyModel");
        assertEquals("Introduce", word.getWord());
    }

    private static VocabularyDetailsActivity details(VocabularyModel word) {
        return launch(VocabularyDetailsActivity.class, new Intent(app(), VocabularyDetailsActivity.class).putExtra("vocabularyModel", word));
    }

    /** The Words side of home's Favourites tab, once it lists this many words. */
    private static RecyclerView favouriteWords(MainActivity main, int count) {
        FavouriteFragment favourites = fragment(main, FavouriteFragment.class);
        // The fragment is marked visible as a view pager would mark it on switching to this tab,
        // before its buttons and lists are used.
        favourites.setUserVisibleHint(true);
        favourites.getView().findViewById(R.id.dictionaryButton).performClick();
        RecyclerView words = favourites.getView().findViewById(R.id.vocabularyRecyclerView);
        // Both the adapter's item count and the laid-out child count must equal count, so rows can
        // be read by index; a count of 0 waits for an empty list.
        await(() -> words.getAdapter() != null && words.getAdapter().getItemCount() == count && words.getChildCount() == count);
        return words;
    }

    @Test
    public void aWordsStarStoresSendsAndShowsItInFavouritesAfterARestartToo() throws Exception {
        signIn();
        MainActivity main = signedInHome();
        VocabularyModel word = storedLecture("3").getVocabularyModels().get(0);
        // The dictionary word is the first one stored in the dictionary table, so it differs from
        // the lecture word.
        VocabularyModel dictionaryWord = new VocabularyDbController(app()).getVocabulary().get(0);
        VocabularyDetailsActivity details = details(word);
        assertEquals("Station", text(details.getWindow().getDecorView(), R.id.wordView));
        assertEquals("A place where trains stop", text(details.getWindow().getDecorView(), R.id.meaningView));

        // Selecting the favourite menu item marks the word locally at once, while the server copy
        // is sent in the background, hence the await on serverFavourites.
        details.onOptionsItemSelected(menuItem(details, R.id.action_fav));
        assertTrue(new VocabularyDbController(app()).isFav(word.getId()));
        await(() -> serverFavourites().contains("vocabulary:" + word.getId()));
        VocabularyDetailsActivity other = details(dictionaryWord);
        other.onOptionsItemSelected(menuItem(other, R.id.action_fav));
        await(() -> serverFavourites().contains("vocabulary:" + dictionaryWord.getId()));

        FavouriteFragment favourites = fragment(main, FavouriteFragment.class);
        favourites.setUserVisibleHint(true);
        View page = favourites.getView();
        RecyclerView lectures = page.findViewById(R.id.lectureRecyclerView);
        // No lecture was starred, so the lectures side shows noDataView and an empty adapter.
        await(() -> page.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(0, lectures.getAdapter().getItemCount());

        RecyclerView words = favouriteWords(main, 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.vocabularyView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.noDataView).getVisibility());
        assertEquals("Station", text(words.getChildAt(0), R.id.titleView));
        // Switching back to lectures shows noDataView again, since that side is still empty.
        page.findViewById(R.id.lectureButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.noDataView).getVisibility());

        // A new process on the same database: lessons and dictionary are stored again.
        restart();
        MainActivity again = signedInHome();
        RecyclerView kept = favouriteWords(again, 2);
        assertEquals("Station", text(kept.getChildAt(0), R.id.titleView));
        // Both marks come back after the restart, the lecture word first and the dictionary word
        // second.
        assertEquals(dictionaryWord.getWord(), text(kept.getChildAt(1), R.id.titleView));

        // Stars taken back leave the tab.
        new VocabularyDbController(app()).setFavourite(word.getId(), false);
        new VocabularyDbController(app()).setFavourite(dictionaryWord.getId(), false);
        // Once both stars are taken back, the words side empties and the no-data view shows again.
        favouriteWords(again, 0);
        await(() -> fragment(again, FavouriteFragment.class).getView().findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDictionaryIsSortedJumpsByLetterAndKeepsItsWordsWhenTheServerIsDown() {
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        MainActivity main = launch(MainActivity.class, null);
        FastScrollRecyclerView list = loadedDictionary(main);
        // All 12 dictionary words are listed in sorted order, "Answer" before "Apple".
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("Answer", text(list.getChildAt(0), R.id.titleView));
        assertEquals("Apple", text(list.getChildAt(1), R.id.titleView));

        // The letter column holds A B C D E F G H W; touching the row of "B" jumps to Book.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // Drawing once lets the scroller work out its sections, nine letters for the twelve words.
        assertEquals(9, list.sections.length);
        float x = list.getWidth() - 2;
        // x sits two pixels inside the right edge, on the letter column, and y 1.5 scaled row
        // heights below the top padding falls in the middle of the second row, "B".
        float y = list.getPaddingTop() + list.scaledHeight * 1.5f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        assertTrue(list.showLetter);
        assertEquals("B", list.section);
        // The jump brings "Book", at index 2, to the top, and the fragment's currentChartView
        // shows "B".
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 2);
        assertEquals("B", text(fragment(main, VocabularyFragment.class).getView(), R.id.currentChartView));
        touch(list, MotionEvent.ACTION_UP, x, y);
        // Lifting the finger hides the big letter again.
        assertFalse(list.showLetter);

        // After the jump the first child on screen is "Book", so clicking it opens that word's
        // details.
        list.getChildAt(0).performClick();
        assertEquals("Book", ((VocabularyModel) nextStarted(main).getSerializableExtra("vocabularyModel")).getWord());

        // With the server stopped, a new home screen still lists the 12 words stored earlier.
        server.stop();
        assertEquals(12, loadedDictionary(launch(MainActivity.class, null)).getAdapter().getItemCount());
    }

    @Test
    public void searchListsEveryDictionaryWordAndNarrowsAsTheUserTypes() {
        preferences().setBoolean(PrefKey.USER_SKIP_MARKER, true);
        MainActivity main = launch(MainActivity.class, null);
        loadedDictionary(main);
        main.onOptionsItemSelected(menuItem(main, R.id.action_search));
        Intent search = nextStarted(main);
        // The search action passes all 12 dictionary words with isInvokeSearch set.
        assertTrue(search.getBooleanExtra("isInvokeSearch", false));
        assertEquals(12, ((ArrayList<?>) search.getSerializableExtra("vocabularyModels")).size());

        VocabularyActivity words = launch(VocabularyActivity.class, search);
        EditText field = words.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, field.getVisibility());
        RecyclerView list = words.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 1);
        assertEquals("Answer", text(list.getChildAt(0), R.id.titleView));
        assertEquals("Apple", text(list.getChildAt(1), R.id.titleView));
        // Typing "an" narrows the list to "Answer" alone.
        field.setText("an");
        await(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Answer", text(list.getChildAt(0), R.id.titleView));
        field.setText("");
        // Clearing the field brings back all 12 words at once, checked without waiting.
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
