/*
 * Builds a filtered lecture list from the local lesson database. initVars parses the id extra, and
 * initViews creates the empty backing list. initFunctionality attaches the adapter and fills the
 * list through viewData, and initListener opens the options screen for a tapped item. One
 * arrayList backs both the adapter and the click lookup, so a row position and a list index refer
 * to the same lecture.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.LectureAdapter;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.SortInteger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists the stored lectures whose ids appear in the comma-separated "lessonIds" extra. Each is
 * titled with a day string taken from its position in the full list, sorted by id.
 */
public class RelatedLessonActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private RecyclerView recyclerView;
    private LectureAdapter mAdapter;

    private ArrayList<LectureModel> arrayList;

    private LessonDbController lessonDbController;
    private VocabularyDbController vocabularyDbController;

    private String[] days;

    private List<String> lessonIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        initViews();
        initFunctionality();
        initListener();
    }


    private void initVars() {
        mActivity = this;
        mContext = mActivity.getApplicationContext();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The regex splits on commas and drops whitespace around them, so "3, 7 ,12" yields
            // "3", "7" and "12"; spaces at the very start or end of the whole string are kept.
            String ids = bundle.getString("lessonIds");
            // Arrays.asList gives a fixed-size list, which is only read here through contains.
            lessonIds = Arrays.asList(ids.split("\\s*,\\s*"));
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_related_lesson);
        initToolbar();
        enableBackButton();

        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);

        // Created empty here and filled later by viewData; the adapter holds this same list.
        arrayList = new ArrayList<>();
    }

    private void initFunctionality() {
        mAdapter = new LectureAdapter(mContext, arrayList);
        recyclerView.setAdapter(mAdapter);


        lessonDbController = new LessonDbController(mContext);
        vocabularyDbController = new VocabularyDbController(mContext);
        // Day titles indexed by a lecture's position in the full sorted list, as viewData uses
        // them.
        days = mContext.getResources().getStringArray(R.array.day_bengali);

        // The banner is requested before the list is filled, so it does not wait for the data.
        AdManager.getAdManager(mContext).showBannerAd(findViewById(R.id.adView));

        viewData();

        AnalyticsUtils.getInstance(mContext).trackEvent(RelatedLessonActivity.class.getSimpleName());
    }


    private void viewData() {
        showLoader();
        ArrayList<LectureModel> models = lessonDbController.getLectures();
        // Sorted by id as the home list is, so each lecture gets the same day there and here.
        Collections.sort(models, new SortInteger());
        if (!models.isEmpty()) {
            // keep only the related lectures, titled by their day
            for (int i = 0; i < models.size(); i++) {
                LectureModel model = models.get(i);
                // contains uses equals, so a lecture id must equal one of the split strings
                // exactly.
                if (lessonIds.contains(model.getLectureId())) {
                    // The day comes from the index in the full sorted list, as on the home list.
                    // days needs at least models.size() entries.
                    model.setPositionTitle(days[models.indexOf(model)]);
                    arrayList.add(model);
                }
            }

            // One notify after the loop refreshes all matches at once.
            mAdapter.notifyDataSetChanged();
            hideLoader();
        } else {
            showEmptyView();
        }
    }

    private void initListener() {
        // The position indexes the filtered arrayList, not the full database list.
        mAdapter.setItemClickListener((position, v) -> ActivityUtils.getInstance().
                invokeLectureOptions(mActivity, arrayList.get(position), false));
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
