/*
 * Checks rules beneath the screens without walking through them: the quiz's question cap and
 * scoring, favourite marks in the lesson and vocabulary databases, how a batch of lectures is
 * inserted, the message dialog, the response parsers, the two sort comparators and the letter
 * index. Several tests build models by hand, while the two database tests call storeLessons first
 * so the server's lessons are stored. word gives a vocabulary model whose first two arguments are
 * the same text.
 */
package com.miterel.SpokenEnglish;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.miterel.SpokenEnglish.activity.general.AboutUs;
import com.miterel.SpokenEnglish.activity.general.QuizActivity;
import com.miterel.SpokenEnglish.api.parser.FavouriteParser;
import com.miterel.SpokenEnglish.api.parser.LessonParser;
import com.miterel.SpokenEnglish.api.parser.ScoreParser;
import com.miterel.SpokenEnglish.api.parser.UserParser;
import com.miterel.SpokenEnglish.api.parser.VocabularyParser;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.dialog.DialogUtils;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;
import com.miterel.SpokenEnglish.model.VocabularyModel;
import com.miterel.SpokenEnglish.utility.SortInteger;
import com.miterel.SpokenEnglish.utility.SortString;
import com.miterel.SpokenEnglish.utility.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: quiz scoring, stored favourites, parsers, sorting and the letter index. */
public class RulesTest extends AppTestCase {

    private static VocabularyModel word(String word) {
        // Only getWord is read from these models, so the meaning and the empty third argument play
        // no part.
        return new VocabularyModel(word, word, "");
    }

    @Test
    public void aQuizTakesAtMostThirtyShuffledQuestionsAndUnansweredOnesScoreNothing() {
        ArrayList<QuizModel> questions = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            // 35 questions, each with one correct "yes" answer, exceed the cap, so only 30 of them
            // reach the pager.
            questions.add(new QuizModel("Question " + i, String.valueOf(i), new ArrayList<>(Arrays.asList(new QuizAnswerModel("yes", true)))));
        }
        LectureModel lecture = new LectureModel("1", "t", "d", new String[0], "", new ArrayList<>(), questions, "", "");
        QuizActivity quiz = launch(QuizActivity.class, new Intent(app(), QuizActivity.class).putExtra("lectureModel", lecture));
        assertEquals(30, ((ViewPager) quiz.findViewById(R.id.viewpager)).getAdapter().getCount());

        // Evaluating before any page is answered still reports all 30 questions but zero score,
        // correct and wrong, so an unanswered question counts as neither.
        quiz.evaluatePoint();
        Intent result = nextStarted(quiz);
        assertEquals(30, result.getIntExtra("totalQ", -1));
        assertEquals(0, result.getIntExtra("score", -1));
        assertEquals(0, result.getIntExtra("correctScore", -1));
        assertEquals(0, result.getIntExtra("wrongScore", -1));
    }

    @Test
    public void favouritesAreStoredPerLectureAndWord() {
        storeLessons();
        LessonDbController lessons = new LessonDbController(app());
        lessons.setFavourite("2", true);
        assertTrue(lessons.isFav("2"));
        assertFalse(lessons.isFav("1"));
        // getFavLectures returns only the marked lecture, here "2", and unmarking it leaves the
        // list empty.
        assertEquals("2", lessons.getFavLectures().get(0).getLectureId());
        lessons.setFavourite("2", false);
        assertTrue(lessons.getFavLectures().isEmpty());

        VocabularyDbController words = new VocabularyDbController(app());
        String id = storedLecture("1").getVocabularyModels().get(1).getId();
        words.setFavourite(id, true);
        assertTrue(words.isFav(id));
        // The second word of lecture "1" is "Introduce", which is also the second row in
        // VocabularyTest's lecture list.
        assertEquals("Introduce", words.getFavVocabulary().get(0).getWord());
        words.setFavourite(id, false);
        assertTrue(words.getFavVocabulary().isEmpty());

        // A mark restored before its word is stored waits for it, and outlives the next reload.
        words.setFavourite("905", true);
        assertTrue(words.getFavVocabulary().isEmpty());
        // The clear and reinsert run twice, so the mark for "905" must survive a first and a
        // second reload of the dictionary table, while "904" stays unmarked.
        for (int i = 0; i < 2; i++) {
            words.clearTable("dictionary");
            words.insertVocabulary("", new ArrayList<>(Arrays.asList(new VocabularyModel("904", "Evening", ""), new VocabularyModel("905", "Door", ""))), "dictionary");
            assertEquals(1, words.getFavVocabulary().size());
            assertEquals("Door", words.getFavVocabulary().get(0).getWord());
        }
    }

    @Test
    public void aBadLectureRollsBackTheWholeBatchAndStoredWordsKeepTheirType() {
        storeLessons();
        LessonDbController lessons = new LessonDbController(app());
        LectureModel bad = new LectureModel("99", "t", "d", new String[0], "", null, new ArrayList<>(), "", "");
        // Lecture "99" passes null as its sixth argument, where the other lectures pass a list;
        // the batch is rolled back, so the count stays at the 7 stored lectures and lecture "1"
        // keeps its 3 words and 1 image.
        lessons.insertLectures(new ArrayList<>(Collections.singletonList(bad)));
        assertEquals(7, lessons.getLectures().size());
        assertEquals(3, storedLecture("1").getVocabularyModels().size());
        assertEquals(1, storedLecture("1").getLectureImages().length);

        // The dictionary and the lessons' words are stored in turn, as the two home tabs do.
        VocabularyDbController words = new VocabularyDbController(app());
        words.clearTable("dictionary");
        words.insertVocabulary("", new ArrayList<>(Arrays.asList(new VocabularyModel("911", "Apple", ""), new VocabularyModel("909", "Book", ""))), "dictionary");
        // After the dictionary is stored, clearing and storing the lessons again must leave the
        // dictionary with its 2 words and lecture "1" with its 3.
        lessons.clearTable();
        storeLessons();
        assertEquals(2, words.getVocabulary().size());
        assertEquals(3, storedLecture("1").getVocabularyModels().size());
    }

    @Test
    public void aMessageDialogShowsItsButtonAndTheButtonClosesIt() {
        // Only the message text and the button label are given, and the label lands on the
        // negative button.
        DialogUtils.showMessageDialog(launch(AboutUs.class, null), null, "Saved", "OK");
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's closing is polled rather than asserted straight after the click.
        await(() -> !dialog.isShowing());
    }

    @Test
    public void parsersGiveNullForANullOrGarbledResponseAndEmptyListsForMissingParts() {
        // Each parser gets null, an HTML error page and JSON lacking the expected key, and must
        // return null for all three rather than throwing.
        for (String response : new String[]{null, "<html>502</html>", "{\"other\":1}"}) {
            assertNull(new LessonParser().getLectureModels(response));
            assertNull(new VocabularyParser().getVocabularyModels(response));
            assertNull(new FavouriteParser().getFavouriteModels(response));
            assertNull(new ScoreParser().getPoint(response));
            assertNull(new ScoreParser().getScoresModels(response));
            assertNull(new UserParser().getUserData(response));
        }
        // A lesson with only an id and one bare quiz entry still parses, its absent images, words
        // and answers turning into empty collections rather than null.
        LectureModel lecture = new LessonParser().getLectureModels("{\"lessons\":[{\"id\":\"8\",\"quiz\":[{\"id\":\"1\",\"question\":\"q\"}]}]}").get(0);
        assertEquals(0, lecture.getLectureImages().length);
        assertTrue(lecture.getVocabularyModels().isEmpty());
        assertTrue(lecture.getQuizModels().get(0).getQuizAnswerModels().isEmpty());
        // getPoint keeps the sign, returning -10 as an Integer.
        assertEquals(Integer.valueOf(-10), new ScoreParser().getPoint("{\"point\":-10}"));
    }

    @Test
    public void lecturesSortByNumericIdAndWordsIgnoringCase() {
        ArrayList<LectureModel> lectures = new ArrayList<>();
        for (String id : new String[]{"10", "2", "1"}) {
            lectures.add(new LectureModel(id, "", "", null, "", null, null, "", ""));
        }
        // SortInteger compares ids as numbers, so "10" follows "2", whereas plain string order
        // would put it before.
        Collections.sort(lectures, new SortInteger());
        assertEquals("1 2 10", lectures.get(0).getLectureId() + " " + lectures.get(1).getLectureId() + " " + lectures.get(2).getLectureId());

        ArrayList<VocabularyModel> words = new ArrayList<>(Arrays.asList(word("banana"), word("Apple"), word("apricot")));
        // SortString ignores case: "Apple" and "apricot" sort together ahead of "banana", which
        // plain string order would not give since it compares character codes.
        Collections.sort(words, new SortString());
        assertEquals("Apple apricot banana", words.get(0).getWord() + " " + words.get(1).getWord() + " " + words.get(2).getWord());
    }

    @Test
    public void eachLetterIndexesItsFirstWord() {
        ArrayList<VocabularyModel> words = new ArrayList<>(Arrays.asList(word("apple"), word("Apricot"), word("book"), word("Cat"), word("cow")));
        // Keys are upper-case first letters and values the index of the first word with that
        // letter, case ignored: "apple" and "Apricot" give A at 0, "book" gives B at 2, and "Cat"
        // and "cow" give C at 3.
        HashMap<String, Integer> index = Utils.calculateIndexesForName(words);
        assertEquals(3, index.size());
        assertEquals(Integer.valueOf(0), index.get("A"));
        assertEquals(Integer.valueOf(2), index.get("B"));
        assertEquals(Integer.valueOf(3), index.get("C"));
    }
}
