/*
 * Shows the user's favourite lectures and vocabulary words as two lists behind a two-button
 * toggle. Each time the fragment becomes visible to the user, viewData reads both favourite lists
 * from the local database on a worker thread. It hands each result to the UI thread, where the
 * result replaces the backing list, gets a fresh adapter and click listeners, and re-applies
 * toggleLectureVoc. The isLecture flag, flipped by the two buttons, decides which list is visible
 * and whether BaseFragment's overlay shows the empty view or is hidden. Tapping a row opens
 * lecture options or word details.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.LectureAdapter;
import com.miterel.SpokenEnglish.adapter.VocabularyAdapter;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.VocabularyModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.SortString;
import com.miterel.SpokenEnglish.utility.Utils;
import com.miterel.SpokenEnglish.views.fastrecycler.FastScrollRecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FavouriteFragment extends BaseFragment{
    private Context mContext;
    private Activity mActivity;

    private RelativeLayout lectureView;
    private RelativeLayout vocabularyView;

    private Button lectureButton;
    private Button dictionaryButton;

    private RecyclerView lectureRecyclerView;
    private RecyclerView vocabularyRecyclerView;

    private LectureAdapter lectureAdapter;
    private VocabularyAdapter vocabularyAdapter;

    private ArrayList<LectureModel> lectureList;
    private ArrayList<VocabularyModel> vocabularyList;

    /**
     * True shows the lecture list and false the vocabulary list. It is read by toggleLectureVoc
     * and written only by the two buttons; the fragment starts on lectures.
     */
    private boolean isLecture = true;
    private LessonDbController lessonDbController;
    private VocabularyDbController vocabularyDbController;
    /**
     * Shows the first letter of the word at the top of the vocabulary list, updated while
     * scrolling.
     */
    private TextView currentChartView;
    /**
     * Kept as a field so the scroll listeners can ask it for the first visible position.
     */
    private LinearLayoutManager vocLayoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves the layout managers, the item decoration and launching screens; its
        // application context serves the adapters and the DB controllers.
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        // initVar must run before the lists and controllers are used, and setRootView before any
        // overlay call. Nothing is loaded here: loading waits for setUserVisibleHint.
        initVar();
        setRootView(view);
        initView(view);
        initListener();

        return view;

    }

    private void initVar() {
        lectureList = new ArrayList<>();
        vocabularyList = new ArrayList<>();
        // Both controllers are built from the application context taken in onCreate, so onCreate
        // must already have run.
        lessonDbController = new LessonDbController(mContext);
        vocabularyDbController = new VocabularyDbController(mContext);
    }

    private void initView(View view) {
        //lecture view
        lectureRecyclerView = view.findViewById(R.id.lectureRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        lectureRecyclerView.setLayoutManager(layoutManager);
        //end lecture view

        //vocabulary view
        vocabularyRecyclerView = view.findViewById(R.id.vocabularyRecyclerView);
        vocabularyRecyclerView.setHasFixedSize(true);
        vocLayoutManager = new LinearLayoutManager(mActivity);
        vocabularyRecyclerView.setLayoutManager(vocLayoutManager);

        currentChartView = view.findViewById(R.id.currentChartView);
        //end vocabulary view

        //button
        lectureButton = view.findViewById(R.id.lectureButton);
        dictionaryButton = view.findViewById(R.id.dictionaryButton);
        //end button

        //item view
        lectureView = view.findViewById(R.id.lectureView);
        vocabularyView = view.findViewById(R.id.vocabularyView);
    }

    private void loadData() {
        showLoader();
        viewData();
    }

    /**
     * Reads both favourite lists on a worker thread. The lists that the adapters show are replaced
     * on the UI thread, empty ones too, so a favourite taken back leaves.
     */
    private void viewData() {
        showLoader();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both database reads run on this one thread, one after the other, so the lecture
                // result is posted to the UI before the vocabulary is even read.
                ArrayList<LectureModel> lectureModels = lessonDbController.getFavLectures();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared and refilled in place rather than reassigned, so the click
                        // listeners, which read lectureList by position, see the same rows as the
                        // adapter.
                        lectureList.clear();
                        lectureList.addAll(lectureModels);
                        lectureAdapter = new LectureAdapter(mContext, lectureList);
                        lectureRecyclerView.setAdapter(lectureAdapter);
                        lectureAdapter.notifyDataSetChanged();
                        setLectureRecyclerListeners();

                        // The shared overlay follows whichever list is shown, not the one just
                        // loaded; an empty list shows the empty view.
                        toggleLectureVoc();
                    }
                });

                ArrayList<VocabularyModel> vocabularyModels = vocabularyDbController.getFavVocabulary();
                // Sorted here, off the UI thread, before the map is built, so the map, the adapter
                // rows and the scroll letter all follow the same order.
                Collections.sort(vocabularyModels, new SortString());

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vocabularyList.clear();
                        vocabularyList.addAll(vocabularyModels);
                        // A String-to-Integer map computed from the sorted list and passed to the
                        // adapter along with it.
                        HashMap<String, Integer> indexList = Utils.calculateIndexesForName(vocabularyList);
                        vocabularyAdapter = new VocabularyAdapter(mContext, vocabularyList, indexList);
                        vocabularyRecyclerView.setAdapter(vocabularyAdapter);

                        FastScrollRecyclerViewItemDecoration decoration = new FastScrollRecyclerViewItemDecoration(mActivity);
                        vocabularyRecyclerView.addItemDecoration(decoration);
                        vocabularyRecyclerView.setItemAnimator(new DefaultItemAnimator());

                        // Puts the word click listener and the scroll listener on this new
                        // adapter; the lecture callback may have set them on an older one.
                        setFavRecyclerListeners();

                        toggleLectureVoc();
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        // Each button only sets the flag and re-applies the toggle; neither one reloads data.
        lectureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLecture = true;
                toggleLectureVoc();
            }
        });

        dictionaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLecture = false;
                toggleLectureVoc();
            }
        });
    }

    /**
     * Besides the lecture click listener, this also wires a vocabulary adapter left from an
     * earlier load, with the same listeners that setFavRecyclerListeners sets.
     */
    private void setLectureRecyclerListeners() {
        if (lectureAdapter != null) {
            lectureAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    LectureModel lectureModel = lectureList.get(position);
                    // Passes false for the quiz flag; LectureListFragment passes true only for its
                    // first row.
                    ActivityUtils.getInstance().invokeLectureOptions(mActivity, lectureModel, false);
                }
            });
        }

        if (vocabularyAdapter != null) {
            vocabularyAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    VocabularyModel vocabularyModel = vocabularyList.get(position);
                    ActivityUtils.getInstance().invokeVocabularyDetailsActivity(mActivity, vocabularyModel);
                }
            });

            vocabularyRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The letter follows the top visible row, not the row under the finger.
                    int scrollPosition = vocLayoutManager.findFirstVisibleItemPosition();
                    VocabularyModel model = vocabularyList.get(scrollPosition);
                    String name = model.getWord();
                    String firstChar = Utils.getFirstChar(name);

                    currentChartView.setText(firstChar);
                }
            });
        }
    }

    private void setFavRecyclerListeners() {
        if (vocabularyAdapter != null) {
            vocabularyAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    VocabularyModel vocabularyModel = vocabularyList.get(position);
                    ActivityUtils.getInstance().invokeVocabularyDetailsActivity(mActivity, vocabularyModel);
                }
            });

            vocabularyRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int scrollPosition = vocLayoutManager.findFirstVisibleItemPosition();
                    VocabularyModel model = vocabularyList.get(scrollPosition);
                    String name = model.getWord();
                    String firstChar = Utils.getFirstChar(name);

                    currentChartView.setText(firstChar);
                }
            });
        }
    }

    /**
     * Makes the chosen button yellow and the other white. It shows one list and makes the other
     * INVISIBLE, which keeps its layout space, then sets the overlay from the visible list only.
     * Example: with isLecture false, 0 favourite words and 3 lectures, the empty view shows.
     */
    private void toggleLectureVoc() {
        if (isLecture) {
            lectureButton.setBackgroundResource(R.drawable.button_left_rounded_yellow);
            dictionaryButton.setBackgroundResource(R.drawable.button_right_rounded_white);

            lectureView.setVisibility(View.VISIBLE);
            vocabularyView.setVisibility(View.INVISIBLE);

            if (lectureList.isEmpty()) {
                showEmptyView();
            } else {
                hideLoader();
            }
        } else {
            lectureButton.setBackgroundResource(R.drawable.button_left_rounded_white);
            dictionaryButton.setBackgroundResource(R.drawable.button_right_rounded_yellow);

            lectureView.setVisibility(View.INVISIBLE);
            vocabularyView.setVisibility(View.VISIBLE);

            if (vocabularyList.isEmpty()) {
                showEmptyView();
            } else {
                hideLoader();
            }
        }
    }

    /**
     * Every time the page becomes visible to the user, both lists are read again, so favourites
     * added or removed on other screens show up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            viewData();
        }
    }
}
