package com.miterel.SpokenEnglish.model;

import java.io.Serializable;

/**
 * One answer choice of a quiz question. The selected flag is per-session state.
 */
public class QuizAnswerModel implements Serializable {

    private String answer;
    private boolean isCorrect;
    private boolean isSelected;

    public QuizAnswerModel(String answer, boolean isCorrect) {
        this.answer = answer;
        this.isCorrect = isCorrect;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
