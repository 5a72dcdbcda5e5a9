package com.miterel.SpokenEnglish.model;

/**
 * One favourite kept on the server: the content id and its type ("lesson" or "vocabulary").
 */
public class FavouriteModel {

    private String id;
    private String type;

    public FavouriteModel(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
