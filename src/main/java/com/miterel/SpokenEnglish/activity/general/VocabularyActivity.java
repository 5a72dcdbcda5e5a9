package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.VocabularyAdapter;
import com.miterel.SpokenEnglish.model.VocabularyModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.SortString;
import com.miterel.SpokenEnglish.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Lists the words passed in "vocabularyModels". With "isInvokeSearch", a search field narrows the
 * list to the words that contain the typed text.
 */
public class VocabularyActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private RecyclerView recyclerView;
    private EditText searchView;
    private VocabularyAdapter mAdapter;

    private ArrayList<VocabularyModel> vocabularyModels;
    private ArrayList<VocabularyModel> arrayList;
    private HashMap<String, Integer> mapIndex;
    private boolean isInvokeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        initViews();
        initFunctionality();
        initListeners();
    }

    private void initVars() {
        mActivity = this;
        mContext = mActivity.getApplicationContext();
        vocabularyModels = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vocabularyModels = (ArrayList<VocabularyModel>) bundle.getSerializable("vocabularyModels");
            isInvokeSearch = bundle.getBoolean("isInvokeSearch");
        }
        // Sorted before the index map is built, as the dictionary tab does, so headers match.
        Collections.sort(vocabularyModels, new SortString());
        arrayList = new ArrayList<>(vocabularyModels);
    }

    private void initViews() {
        setContentView(R.layout.activity_vocabulary);
        initToolbar();
        enableBackButton();
        setToolbarTitle(getString(isInvokeSearch ? R.string.dictionary : R.string.vocabulary));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        searchView = findViewById(R.id.searchView);
    }

    private void initFunctionality() {
        mapIndex = Utils.calculateIndexesForName(arrayList);
        mAdapter = new VocabularyAdapter(mContext, arrayList, mapIndex);
        recyclerView.setAdapter(mAdapter);

        if (isInvokeSearch) {
            searchView.setVisibility(View.VISIBLE);
        }

        AnalyticsUtils.getInstance(mContext).trackEvent(VocabularyActivity.class.getSimpleName());
    }

    private void initListeners() {
        mAdapter.setItemClickListener((position, view) ->
                ActivityUtils.getInstance().invokeVocabularyDetailsActivity(mActivity, arrayList.get(position)));

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void filter(String query) {
        String text = query.toLowerCase(Locale.US);
        arrayList.clear();
        for (VocabularyModel model : vocabularyModels) {
            if (model.getWord().toLowerCase(Locale.US).contains(text)) {
                arrayList.add(model);
            }
        }
        // The adapter keeps the index map by reference, so it is rebuilt for the narrowed list.
        mapIndex.clear();
        mapIndex.putAll(Utils.calculateIndexesForName(arrayList));
        mAdapter.notifyDataSetChanged();
    }
}
