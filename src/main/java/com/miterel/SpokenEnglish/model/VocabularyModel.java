package com.miterel.SpokenEnglish.model;

import java.io.Serializable;

/**
 * One word with its meaning. Words read from SQLite carry the row _id, the word's server id, as
 * their id.
 */
public class VocabularyModel implements Serializable {

    private String id;
    private String word;
    private String meaning;

    public VocabularyModel(String id, String word, String meaning) {
        this.id = id;
        this.word = word;
        this.meaning = meaning;
    }

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}
