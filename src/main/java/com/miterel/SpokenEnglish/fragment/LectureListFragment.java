/*
 * Shows the course's lessons in order, with a day title on each, in a list whose rows open the
 * lecture options screen. On view creation it builds the adapter and the database controllers,
 * then asks the server for lessons. The callback stores them, starts a favourites sync and
 * rebuilds the list from the local database; on a null response it shows what the database already
 * holds. Lessons are sorted with SortInteger, and blank rows are inserted among them while a
 * network is available.
 */
package com.miterel.SpokenEnglish.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.LectureAdapter;
import com.miterel.SpokenEnglish.api.helpers.RequestFavouriteList;
import com.miterel.SpokenEnglish.api.helpers.RequestLesson;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.FavouriteModel;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.SortInteger;
import com.miterel.SpokenEnglish.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class LectureListFragment extends BaseFragment{
    private RecyclerView recyclerView;

    private Context mContext;
    private Activity mActivity;

    private ArrayList<LectureModel> arrayList;
    private LectureAdapter mAdapter;
    private LessonDbController lessonDbController;
    private VocabularyDbController vocabularyDbController;
    /**
     * Day titles from a string-array resource, given to lectures by position.
     */
    private String[] days;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lecture_list, container, false);

        // initFunctionality creates the adapter and controllers before loadData, whose callback
        // uses both; initListener needs that adapter too.
        initVar();
        setRootView(view);
        initView(view);
        initFunctionality();
        loadData();
        initListener();

        return view;
    }

    private void initVar() {
        arrayList = new ArrayList<>();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        days = mContext.getResources().getStringArray(R.array.day_bengali);
    }

    /**
     * Fetches lessons from the server. A non-empty result replaces the whole lesson table, or
     * leaves it as it was when it can't be stored; then favourites are synced and the list is read
     * back from the DB. A null result falls back to
     * whatever the table already holds. An empty list changes nothing.
     */
    private void loadData() {
        showLoader();

        RequestLesson requestLesson = new RequestLesson(mContext);
        requestLesson.buildParams();
        requestLesson.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object jsonObject) {
                // Hidden first, so the empty view that viewData may show stays up.
                hideLoader();
                if (jsonObject != null) {
                    ArrayList<LectureModel> lectureList = (ArrayList<LectureModel>) jsonObject;
                    if (!lectureList.isEmpty()) {
                        lessonDbController.insertLectures(lectureList);

                        syncFavourite();
                        viewData();
                    }
                } else {
                    viewData();
                }
            }
        });
        requestLesson.execute();
    }

    /**
     * Marks each favourite the server returns in the table that matches its type and skips any
     * other type. It only sets favourites and never clears one. viewData is called right after it
     * starts and does not wait for it.
     */
    private void syncFavourite() {
        RequestFavouriteList requestFavouriteList = new RequestFavouriteList(mContext);
        requestFavouriteList.buildParams();
        requestFavouriteList.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object jsonObject) {
                if (jsonObject != null) {
                    ArrayList<FavouriteModel> favouriteList = (ArrayList<FavouriteModel>) jsonObject;
                    if (!favouriteList.isEmpty()) {
                        for (FavouriteModel model : favouriteList) {
                            if (model.getType().equals(AppConstants.FAV_TYPE_LESSON)) {
                                lessonDbController.setFavourite(model.getId(), true);
                            } else if (model.getType().equals(AppConstants.FAV_TYPE_VOC)) {
                                vocabularyDbController.setFavourite(model.getId(), true);
                            }
                        }
                    }
                }
            }
        });
        requestFavouriteList.execute();
    }

    private void viewData() {

        // Reads the whole lesson table and sorts it in place with SortInteger.
        ArrayList<LectureModel> lectureModels = lessonDbController.getLectures();
        Collections.sort(lectureModels, new SortInteger());
        if (!lectureModels.isEmpty()) {
            // Added to arrayList, the list the adapter was built on, so notifyDataSetChanged is
            // enough to refresh the rows.
            arrayList.addAll(lectureModels);
            for (int i = 0; i < arrayList.size(); i++) {
                LectureModel lectureModel = arrayList.get(i);
                // Titles are set before the blank rows go in, so lecture i in sorted order gets
                // days[i]. The array therefore needs at least as many entries as there are
                // lectures.
                lectureModel.setPositionTitle(days[i]);
            }

            //when online, insert an empty lecture at every fifth position
            if (Utils.isNetworkAvailable(mContext)) {
                // The size is re-read on each pass, so inserted rows count. Example with 11
                // lectures: a blank goes in at 5 (size 12), then at 10 (size 13), and the loop
                // ends. The rows are then five lectures, a blank, four lectures, a blank and two
                // lectures.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i != 0 && (i % 5 == 0)) {
                        arrayList.add(i, new LectureModel());
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    private void initFunctionality() {
        mAdapter = new LectureAdapter(mContext, arrayList);
        recyclerView.setAdapter(mAdapter);

        lessonDbController = new LessonDbController(mContext);
        vocabularyDbController = new VocabularyDbController(mContext);
    }

    private void initListener() {
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only the first row offers a quiz. Once blank rows are in, positions are row
                // positions, not lecture numbers.
                boolean hasQuiz = position == 0;
                LectureModel lectureModel = arrayList.get(position);
                ActivityUtils.getInstance().invokeLectureOptions(mActivity, lectureModel, hasQuiz);
            }
        });
    }

}
