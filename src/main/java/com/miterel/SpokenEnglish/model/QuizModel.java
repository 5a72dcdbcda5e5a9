/*
 * One quiz question with its answer options and the user's result for it, tracked in point and
 * isAnswered. These start at 0 and false and change only through setters.
 */
package com.miterel.SpokenEnglish.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizModel implements Serializable{

    private String question;
    private String quizId;
    private ArrayList<QuizAnswerModel> quizAnswerModels;
    private int point =0;
    private boolean isAnswered;

    /**
     * The answer list is stored by reference, not copied.
     */
    public QuizModel(String question, String quizId, ArrayList<QuizAnswerModel> quizAnswerModels) {
        this.question = question;
        this.quizId = quizId;
        this.quizAnswerModels = quizAnswerModels;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuizId() {
        return quizId;
    }

    public ArrayList<QuizAnswerModel> getQuizAnswerModels() {
        return quizAnswerModels;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }
}
