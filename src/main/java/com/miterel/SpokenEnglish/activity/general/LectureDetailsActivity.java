/*
 * Shows one lecture passed as the serializable "lectureModel" extra: its title, its HTML body in a
 * WebView, an image slider with arrow buttons, and a favourite toggle in the menu. The favourite
 * state lives in the local lesson database through LessonDbController, and each change is also
 * sent to the server with RequestSyncFavourite. The content setup and banner ad only run when the
 * extra is present. onResume preloads the fullscreen ad that toggleFav shows.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.PhotoPagerAdapter;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncFavourite;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.data.sqlite.LessonDbController;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class LectureDetailsActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private TextView titleView;
    private WebView detailsView;

    private LectureModel lectureModel;

    /**
     * Kept from onCreateOptionsMenu so refreshFavStatus can swap its icon later.
     */
    private MenuItem favMenu;

    private LessonDbController lessonDbController;
    private ViewPager viewPager;

    private PhotoPagerAdapter photoPagerAdapter;
    private ArrayList<String> mFragmentItems;

    private ImageButton rightArrowButton, leftArrowButton;

    /**
     * Number of slider images; toggleNextPreviousButton compares against it to find the last page,
     * and it stays 0 when there are no images.
     */
    int totalSliderItems = 0;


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

        // With no extras, lectureModel stays null and initFunctionality skips all content setup.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            lectureModel = (LectureModel) bundle.getSerializable("lectureModel");
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_lecture_details);
        initToolbar();
        enableBackButton();

        titleView = findViewById(R.id.titleView);
        detailsView = findViewById(R.id.detailsView);
        viewPager = findViewById(R.id.viewpager);
        rightArrowButton = findViewById(R.id.rightArrowButton);
        leftArrowButton = findViewById(R.id.leftArrowButton);
    }


    private void initFunctionality() {

        lessonDbController = new LessonDbController(mContext);

        if(lectureModel != null) {

            setupViewPager();

            titleView.setText(lectureModel.getLectureTitle());
            // The details string is rendered as HTML page content with UTF-8 encoding rather than
            // loaded as a URL.
            detailsView.loadDataWithBaseURL(null, lectureModel.getLectureDetails(), "text/html", "UTF-8", null);


            Log.e("LectureDetailsActivity", "Lecture id: "+lectureModel.getLectureId());

            AdManager.getAdManager(mContext).showBannerAd(findViewById(R.id.adView));
        }

        AnalyticsUtils.getInstance(mContext).trackEvent(LectureDetailsActivity.class.getSimpleName());
    }

    /**
     * Copies the lecture's image entries into the list backing PhotoPagerAdapter and wires the
     * arrows. With a null or empty array, the pager and the right arrow are hidden and no
     * listeners are added.
     */
    private void setupViewPager() {
        mFragmentItems = new ArrayList<>();
        String[] lectureImages = lectureModel.getLectureImages();

        if(lectureImages != null && lectureImages.length > 0) {
            mFragmentItems.addAll(Arrays.asList(lectureImages));

            totalSliderItems = mFragmentItems.size();

            photoPagerAdapter = new PhotoPagerAdapter(mContext, mFragmentItems);
            viewPager.setAdapter(photoPagerAdapter);
            photoPagerAdapter.notifyDataSetChanged();

            rightArrowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveNext();
                }
            });

            leftArrowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backPrevious();
                }
            });

            // onPageScrolled fires during swipes and animated setCurrentItem calls, so arrow
            // visibility is refreshed on every page movement; the other two callbacks are unused.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    toggleNextPreviousButton(i);
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            viewPager.setVisibility(View.GONE);
            rightArrowButton.setVisibility(View.GONE);
        }
    }

    /**
     * ViewPager clamps the index to its page range, so tapping past the last page stays on it.
     */
    private void moveNext() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Clamped at 0 in the same way, so tapping on the first page does nothing.
     */
    private void backPrevious() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    /**
     * Decides from viewPager.getCurrentItem rather than the passed position. With 3 images and the
     * current item at 2, 2 + 1 == 3 hides the right arrow; at item 0 the left arrow is hidden;
     * with a single image both arrows are hidden.
     */
    private void toggleNextPreviousButton(int position) {
        leftArrowButton.setVisibility(View.VISIBLE);
        rightArrowButton.setVisibility(View.VISIBLE);

        if(viewPager.getCurrentItem() == 0) {
            leftArrowButton.setVisibility(View.INVISIBLE);
        }
        if((viewPager.getCurrentItem() + 1) == totalSliderItems) {
            rightArrowButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initListeners() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_voc_details, menu);
        // The icon is set right after inflating, so the menu opens showing the stored favourite
        // state.
        favMenu = menu.findItem(R.id.action_fav);
        refreshFavStatus();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_fav:
                toggleFav();
                return  true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Flips the stored flag, writes it locally, sends the same new state to the server as a lesson
     * favourite, refreshes the icon from the database, then shows the fullscreen ad. The icon
     * reflects the local write immediately, without waiting for the request.
     */
    private void toggleFav() {

        boolean shouldFav = !lessonDbController.isFav(lectureModel.getLectureId());
        lessonDbController.setFavourite(lectureModel.getLectureId(), shouldFav);

        RequestSyncFavourite requestSyncFavourite = new RequestSyncFavourite(mContext);
        requestSyncFavourite.buildParams(lectureModel.getLectureId(), AppConstants.FAV_TYPE_LESSON, shouldFav);
        requestSyncFavourite.execute();

        refreshFavStatus();

        AdManager.getAdManager(mContext).showFullscreenAd();
    }

    /**
     * favMenu is null before the options menu is created, so an earlier call does nothing.
     */
    private void refreshFavStatus() {
        if(favMenu!= null) {
            if(lessonDbController.isFav(lectureModel.getLectureId())) {
                favMenu.setIcon(R.drawable.ic_fav);
            } else {
                favMenu.setIcon(R.drawable.ic_not_fav);
            }

        }
    }


    /**
     * Reloads the fullscreen ad on each return to the screen so toggleFav has one available to
     * show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getAdManager(mContext).loadFullscreenAd();
    }
}
