package com.miterel.SpokenEnglish.api.parser;

import com.miterel.SpokenEnglish.model.ScoreModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the point balance {"point": n} and the score list {"scores": [{"lessonId", "score",
 * "date"}]}. A null or unreadable response gives null.
 */
public class ScoreParser {

    public Integer getPoint(String response) {
        try {
            return new JSONObject(response).getInt("point");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<ScoreModel> getScoresModels(String response) {
        try {
            JSONArray scores = new JSONObject(response).getJSONArray("scores");
            ArrayList<ScoreModel> scoreModels = new ArrayList<>();
            for (int i = 0; i < scores.length(); i++) {
                JSONObject score = scores.getJSONObject(i);
                scoreModels.add(new ScoreModel(score.optString("lessonId"), null, score.getString("score"),
                        null, null, null, score.optString("date")));
            }
            return scoreModels;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
