package com.miterel.SpokenEnglish.api.parser;

import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;
import com.miterel.SpokenEnglish.model.VocabularyModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads {"lessons": [...]}. Images, vocabulary, quizzes and answers come back empty, never null,
 * when a lecture has none. A null or unreadable response gives null.
 */
public class LessonParser {

    public ArrayList<LectureModel> getLectureModels(String response) {
        try {
            JSONArray lessons = new JSONObject(response).getJSONArray("lessons");
            ArrayList<LectureModel> lectureModels = new ArrayList<>();
            for (int i = 0; i < lessons.length(); i++) {
                JSONObject lesson = lessons.getJSONObject(i);

                JSONArray imageArray = optArray(lesson, "images");
                String[] images = new String[imageArray.length()];
                for (int j = 0; j < images.length; j++) {
                    images[j] = imageArray.getString(j);
                }

                lectureModels.add(new LectureModel(lesson.getString("id"), lesson.optString("title"),
                        lesson.optString("details"), images, lesson.optString("videoId"),
                        new VocabularyParser().getVocabularyModels(optArray(lesson, "vocabulary")),
                        getQuizModels(optArray(lesson, "quiz")), lesson.optString("icon"),
                        lesson.optString("related")));
            }
            return lectureModels;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ArrayList<QuizModel> getQuizModels(JSONArray quizArray) throws Exception {
        ArrayList<QuizModel> quizModels = new ArrayList<>();
        for (int i = 0; i < quizArray.length(); i++) {
            JSONObject quiz = quizArray.getJSONObject(i);
            JSONArray answerArray = optArray(quiz, "answers");
            ArrayList<QuizAnswerModel> answers = new ArrayList<>();
            for (int j = 0; j < answerArray.length(); j++) {
                JSONObject answer = answerArray.getJSONObject(j);
                answers.add(new QuizAnswerModel(answer.getString("answer"), answer.optBoolean("correct")));
            }
            quizModels.add(new QuizModel(quiz.getString("question"), quiz.getString("id"), answers));
        }
        return quizModels;
    }

    private JSONArray optArray(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
