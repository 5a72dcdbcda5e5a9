package com.miterel.SpokenEnglish.api.parser;

import com.miterel.SpokenEnglish.model.VocabularyModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads {"vocabulary": [{"id", "word", "meaning"}]}. A null or unreadable response gives null.
 */
public class VocabularyParser {

    public ArrayList<VocabularyModel> getVocabularyModels(String response) {
        try {
            return getVocabularyModels(new JSONObject(response).getJSONArray("vocabulary"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    ArrayList<VocabularyModel> getVocabularyModels(JSONArray words) throws Exception {
        ArrayList<VocabularyModel> vocabularyModels = new ArrayList<>();
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            vocabularyModels.add(new VocabularyModel(word.optString("id"), word.getString("word"), word.optString("meaning")));
        }
        return vocabularyModels;
    }
}
