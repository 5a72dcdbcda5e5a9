package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncFavourite;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.model.VocabularyModel;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

/**
 * Shows one word and its meaning. The star stores the favourite in SQLite and sends it to the
 * server, as LectureDetailsActivity does for lectures.
 */
public class VocabularyDetailsActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private TextView wordView, meaningView;
    private MenuItem favMenu;

    private VocabularyModel vocabularyModel;
    private VocabularyDbController vocabularyDbController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        initViews();
        initFunctionality();
    }

    private void initVars() {
        mActivity = this;
        mContext = mActivity.getApplicationContext();
        vocabularyDbController = new VocabularyDbController(mContext);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vocabularyModel = (VocabularyModel) bundle.getSerializable("vocabularyModel");
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_vocabulary_details);
        initToolbar();
        enableBackButton();

        wordView = findViewById(R.id.wordView);
        meaningView = findViewById(R.id.meaningView);
    }

    private void initFunctionality() {
        wordView.setText(vocabularyModel.getWord());
        meaningView.setText(vocabularyModel.getMeaning());

        AnalyticsUtils.getInstance(mContext).trackEvent(VocabularyDetailsActivity.class.getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_voc_details, menu);
        favMenu = menu.findItem(R.id.action_fav);
        refreshFavStatus();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_fav) {
            toggleFav();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleFav() {
        boolean shouldFav = !vocabularyDbController.isFav(vocabularyModel.getId());
        vocabularyDbController.setFavourite(vocabularyModel.getId(), shouldFav);

        RequestSyncFavourite requestSyncFavourite = new RequestSyncFavourite(mContext);
        requestSyncFavourite.buildParams(vocabularyModel.getId(), AppConstants.FAV_TYPE_VOC, shouldFav);
        requestSyncFavourite.execute();

        refreshFavStatus();
    }

    private void refreshFavStatus() {
        if (favMenu != null) {
            favMenu.setIcon(vocabularyDbController.isFav(vocabularyModel.getId()) ? R.drawable.ic_fav : R.drawable.ic_not_fav);
        }
    }
}
