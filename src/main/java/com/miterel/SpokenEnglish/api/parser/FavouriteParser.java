package com.miterel.SpokenEnglish.api.parser;

import com.miterel.SpokenEnglish.model.FavouriteModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads {"favourites": [{"id", "type"}]}. A null or unreadable response gives null.
 */
public class FavouriteParser {

    public ArrayList<FavouriteModel> getFavouriteModels(String response) {
        try {
            JSONArray favourites = new JSONObject(response).getJSONArray("favourites");
            ArrayList<FavouriteModel> favouriteModels = new ArrayList<>();
            for (int i = 0; i < favourites.length(); i++) {
                JSONObject favourite = favourites.getJSONObject(i);
                favouriteModels.add(new FavouriteModel(favourite.getString("id"), favourite.getString("type")));
            }
            return favouriteModels;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
