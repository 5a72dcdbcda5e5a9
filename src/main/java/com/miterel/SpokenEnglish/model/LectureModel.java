/*
 * Holds one lecture's content: title, details, images, video id, vocabulary and quiz lists, icon
 * and related lessons. It also has three view-state values (selection, position title, ad loaded)
 * that the constructor never sets and that change only through setters. Because it implements
 * Serializable, every non-transient field's type must also be serializable for the object to
 * serialize.
 */
package com.miterel.SpokenEnglish.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LectureModel implements Serializable {
    private String lectureId;
    private String lectureTitle;
    private String lectureIcon;
    private String relatedLessons;
    private String[] lectureImages;
    private String videoId;
    private ArrayList<VocabularyModel> vocabularyModels;
    private ArrayList<QuizModel> quizModels;
    private String lectureDetails;
    /**
     * False until setSelected is called.
     */
    private boolean isSelected;
    /**
     * Null until setPositionTitle is called.
     */
    private String positionTitle;
    /**
     * False until setAdLoaded is called.
     */
    private boolean isAdLoaded;

    /**
     * Leaves every field null or false.
     */
    public LectureModel() {

    }

    /**
     * Parameter order differs from the field order: details comes third, and icon and related
     * lessons come last. Arrays and lists are stored by reference, so later changes to them show
     * through this object.
     */
    public LectureModel(String lectureId, String lectureTitle, String lectureDetails, String[] lectureImages, String videoId,
                        ArrayList<VocabularyModel> vocabularyModels, ArrayList<QuizModel> quizModels, String lectureIcon, String relatedLessons) {
        this.lectureId = lectureId;
        this.lectureTitle = lectureTitle;
        this.lectureImages = lectureImages;
        this.videoId = videoId;
        this.vocabularyModels = vocabularyModels;
        this.quizModels = quizModels;
        this.lectureDetails = lectureDetails;
        this.lectureIcon = lectureIcon;
        this.relatedLessons = relatedLessons;
    }

    public String getLectureTitle() {
        return lectureTitle;
    }

    public String[] getLectureImages() {
        return lectureImages;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLectureId() {
        return lectureId;
    }

    public String getVideoId() {
        return videoId;
    }

    public ArrayList<VocabularyModel> getVocabularyModels() {
        return vocabularyModels;
    }

    public ArrayList<QuizModel> getQuizModels() {
        return quizModels;
    }

    public String getLectureDetails() {
        return lectureDetails;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        isAdLoaded = adLoaded;
    }

    public String getLectureIcon() {
        return lectureIcon;
    }

    public String getRelatedLessons() {
        return relatedLessons;
    }
}
