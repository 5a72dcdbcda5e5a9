package com.miterel.SpokenEnglish.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.miterel.SpokenEnglish.model.VocabularyModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static helpers for store links, mail and share intents, toasts, dates, the network state and the
 * letter index of a sorted word list.
 */
public class Utils {

    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=";

    public static void rateThisApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPlayStoreLink(activity))));
    }

    public static void sendMail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static String getPlayStoreLink(Context context) {
        return PLAY_STORE_LINK + context.getPackageName();
    }

    public static void shareApp(Activity activity, String body) {
        share(activity, null, body);
    }

    public static void share(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The calendar day, e.g. "2026-12-17", so two calls on the same day compare equal.
     */
    public static String getDateOnly() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getFormattedDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The letter a word is filed under: its first character in upper case, or "" for no word.
     */
    public static String getFirstChar(String word) {
        if (word == null || word.isEmpty()) {
            return "";
        }
        return word.substring(0, 1).toUpperCase(Locale.US);
    }

    /**
     * Maps each first letter of the sorted list to the position of its first word.
     */
    public static HashMap<String, Integer> calculateIndexesForName(ArrayList<VocabularyModel> vocabularyModels) {
        HashMap<String, Integer> mapIndex = new HashMap<>();
        for (int i = 0; i < vocabularyModels.size(); i++) {
            String firstChar = getFirstChar(vocabularyModels.get(i).getWord());
            if (!mapIndex.containsKey(firstChar)) {
                mapIndex.put(firstChar, i);
            }
        }
        return mapIndex;
    }
}
