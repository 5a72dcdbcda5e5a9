/*
 * Fetches the user's score history through a request helper and lists it, with each entry
 * shareable. initFunctionality shows the loader, attaches the adapter to arrayList and starts the
 * request. The listener later appends the results to that same list and shows either the list or
 * the empty view. Tapping an entry builds a share message from it.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.ScoreListAdapter;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.api.helpers.RequestScoreList;
import com.miterel.SpokenEnglish.data.sqlite.ScoreDbController;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.model.ScoreModel;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.Utils;

import java.util.ArrayList;

public class ScoreListActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private RecyclerView recyclerView;
    private ScoreListAdapter mAdapter;

    /**
     * Shared by the adapter, the response listener and the click handler; only the response
     * listener adds to it.
     */
    private ArrayList<ScoreModel> arrayList;

    private ScoreDbController scoreDbController;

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
        arrayList = new ArrayList<>();
    }

    private void initViews() {
        setContentView(R.layout.activity_score_list);
        initToolbar();
        enableBackButton();
        setToolbarTitle(getString(R.string.scoreList));
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
    }

    private void initFunctionality() {
        mAdapter = new ScoreListAdapter(mContext, arrayList);
        recyclerView.setAdapter(mAdapter);

        // The loader stays up until the response arrives; onResponse then hides it or swaps in the
        // empty view.
        showLoader();

        RequestScoreList list = new RequestScoreList(mContext);
        // Parameters are built before execute, so the request starts with them in place.
        list.buildParams();
        list.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object o) {
                // A null response adds nothing; with the list still empty, the check below then
                // shows the empty view.
                if (o != null) {
                    // Unchecked cast: the response object is treated as an ArrayList of
                    // ScoreModel.
                    ArrayList<ScoreModel> models = (ArrayList<ScoreModel>) o;
                    arrayList.addAll(models);
                    mAdapter.notifyDataSetChanged();
                }

                // The test is on the list, not on the response, so both a null and an empty result
                // lead to the empty view.
                if (arrayList.isEmpty()) {
                    showEmptyView();
                } else {
                    hideLoader();
                }
            }
        });
        list.execute();

        // The banner and the analytics event do not wait for the request to finish.
        AdManager.getAdManager(mContext).showBannerAd(findViewById(R.id.adView));
        AnalyticsUtils.getInstance(mContext).trackEvent(ScoreListActivity.class.getSimpleName());
    }

    private void initListeners() {
        mAdapter.setItemClickListener((position, v) -> {
            // The message combines the app name from resources, the tapped entry's score, the
            // number of entries in the list, and the link from Utils.getPlayStoreLink.
            Utils.share(mActivity, mContext.getResources().getString(R.string.app_name),
                    "I just finished an exam using "+ mContext.getResources().getString(R.string.app_name) +" app. I achieved score: "+ arrayList
                            .get(position).getScore() +" out of "+ arrayList.size() +" questions. " +
                            "You can download the app from: " + Utils.getPlayStoreLink(mContext));
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
