/*
 * Shows an alphabetical vocabulary list with a fast-scroll index and a label giving the first
 * letter of the top visible word. When the view is built, the fragment requests the vocabulary
 * over the network and writes a non-empty result to the local dictionary table. The list is then
 * filled from what the database returns, not from the response directly. Clicking a row opens the
 * detail screen for that word. onCreate must run first, because it creates the database controller
 * that the response callback uses.
 */
package com.miterel.SpokenEnglish.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.VocabularyAdapter;
import com.miterel.SpokenEnglish.api.helpers.RequestVocabulary;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.VocabularyModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.SortString;
import com.miterel.SpokenEnglish.utility.Utils;
import com.miterel.SpokenEnglish.views.fastrecycler.FastScrollRecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class VocabularyFragment extends BaseFragment {
    private VocabularyAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private TextView currentChartView;
    private Activity mActivity;
    private Context mContext;
    private ArrayList<VocabularyModel> arrayList;
    private VocabularyDbController vocabularyDbController;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();
        vocabularyDbController = new VocabularyDbController(mContext);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView runs before loadData so the RecyclerView and the letter label exist when the
        // response callback fills them.
        View rootView = inflater.inflate(R.layout.fragment_vocabulary_list, container, false);
        initVar();
        setRootView(rootView);
        initView(rootView);
        loadData();
        return rootView;
    }

    private void initVar() {
        arrayList = new ArrayList<>();
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        currentChartView = rootView.findViewById(R.id.currentChartView);

    }

    /**
     * The parameter shadows the field. Rows read from the database are sorted with SortString and
     * appended to the field list, which the adapter, the click listener and the scroll listener
     * all index into. The index map is built after sorting so its positions match the adapter's.
     * The list is appended to, not replaced, so each call adds rows to whatever it already holds.
     */
    private void initFunctionality(ArrayList<VocabularyModel> arrayList) {
        Collections.sort(arrayList, new SortString());
        this.arrayList.addAll(arrayList);
        HashMap<String, Integer> mapIndex = Utils.calculateIndexesForName(this.arrayList);
        mAdapter = new VocabularyAdapter(mContext, this.arrayList, mapIndex);
        recyclerView.setAdapter(mAdapter);
        FastScrollRecyclerViewItemDecoration decoration = new FastScrollRecyclerViewItemDecoration(mActivity);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initListener();

    }

    /**
     * Both listeners look up rows by adapter position in the field list, so that list must keep
     * the same sorted order the adapter shows.
     */
    private void initListener() {
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                VocabularyModel vocabularyModel = arrayList.get(position);
                ActivityUtils.getInstance().invokeVocabularyDetailsActivity(mActivity, vocabularyModel);
            }
        });
        // On each scroll, the label is set to the first character of the word in the topmost
        // visible row, as returned by Utils.getFirstChar.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                VocabularyModel vocabularyModel = arrayList.get(firstItemPosition);
                String chart = Utils.getFirstChar(vocabularyModel.getWord());
                currentChartView.setText(chart);
            }
        });
    }

    /**
     * Shows the loader, then sends the vocabulary request; the result arrives in onResponse, which
     * decides whether to refresh the cache before anything is displayed.
     */
    private void loadData() {
        showLoader();
        RequestVocabulary requestVocabulary = new RequestVocabulary(mContext);
        requestVocabulary.buildParams();
        requestVocabulary.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object obj) {
                // The loader is hidden on every path, including an empty response, and first, so the
                // empty view that showData may show stays up.
                hideLoader();
                if (obj != null) {
                    // The response object is cast, unchecked, to a vocabulary list.
                    ArrayList<VocabularyModel> arrayList = (ArrayList<VocabularyModel>) obj;
                    // A non-empty response replaces the cached dictionary; a null response shows
                    // the cached rows instead; an empty list changes nothing.
                    if (!arrayList.isEmpty()) {
                        // Clearing before inserting makes the dictionary rows hold only this
                        // response's words, not a mix with earlier ones.
                        vocabularyDbController.clearTable(VocabularyDbController.TYPE_DICTIONARY);
                        vocabularyDbController.insertVocabulary("", arrayList, VocabularyDbController.TYPE_DICTIONARY);
                        showData();
                    }
                } else {
                    showData();
                }
            }
        });
        requestVocabulary.execute();
    }

    /**
     * Reads back whatever getVocabulary returns; an empty result shows the empty view instead of
     * building the adapter.
     */
    private void showData() {
        ArrayList<VocabularyModel> arrayList = vocabularyDbController.getVocabulary();
        if (!arrayList.isEmpty()) {
            initFunctionality(arrayList);
        } else {
            showEmptyView();
        }

    }
}
