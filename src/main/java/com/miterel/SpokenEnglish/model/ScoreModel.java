/*
 * Records one quiz result for a lecture. Every value, including the counts and the date, is held
 * as a string and fixed at construction, since there are no setters.
 */
package com.miterel.SpokenEnglish.model;

import java.io.Serializable;

public class ScoreModel implements Serializable {
    private String label;
    private String score;
    private String totalQuestions;
    private String correct;
    private String wrong;
    private String date;
    private String lectureId;



    /**
     * lectureId comes first here although label is the first field. All seven parameters are
     * strings, so a swapped argument still compiles and silently stores the wrong value.
     */
    public ScoreModel(String lectureId, String label, String score, String totalQuestions, String correct,String wrong, String date) {
        this.lectureId = lectureId;
        this.label = label;
        this.score = score;
        this.totalQuestions = totalQuestions;
        this.correct = correct;
        this.wrong = wrong;
        this.date = date;
    }

    public String getLabel() {
        return label;
    }

    public String getScore() {
        return score;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public String getCorrect() {
        return correct;
    }

    public String getWrong() {
        return wrong;
    }

    public String getDate() {
        return date;
    }

    public String getLectureId() {
        return lectureId;
    }
}
