/*
 * Acts as the common parent of the app's screens, supplying toolbar setup, an optional navigation
 * drawer with a profile header, loader and empty-state views, and back and up handling. Every
 * helper finds its views by fixed ids, so a subclass calls setContentView first and its layout
 * must contain those ids. initToolbar has to run before enableBackButton, enableNavigationButton
 * or initDrawer, since they use the installed action bar or pass mToolbar to the drawer toggle.
 * loadProfileInfo writes into header views that only initDrawer looks up, so it must run after
 * initDrawer.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.utility.ActivityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    private DrawerLayout mDrawerLayout;

    private NavigationView mNavigationView;

    private TextView tvNavProfileName;

    private CircleImageView cvProfilePicture;

    private RelativeLayout loaderView;
    private LinearLayout loadingView;
    private LinearLayout noDataView;

    private Activity mActivity;
    private Context mContext;

    /**
     * Set only by loadProfileInfo from the saved skip marker; until that runs it stays false.
     */
    public boolean isSkipped;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = mActivity.getApplicationContext();

    }


    public void initToolbar() {
        mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
    }

    /**
     * Finds and installs the toolbar on first use if initToolbar was not called, so callers get
     * the same instance; it is still null when the layout has no toolBar view.
     */
    @Nullable
    public Toolbar getToolbar() {
        if(mToolbar == null) {
            mToolbar = findViewById(R.id.toolBar);
            setSupportActionBar(mToolbar);
        }
        return mToolbar;
    }

    public void setToolbarTitle(String title) {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void initDrawer() {
        mDrawerLayout = findViewById(R.id.drawerLayout);

        // The toggle ties the drawer to the toolbar's navigation icon; both overrides only defer
        // to the parent behaviour.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }


            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
            
        };

        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState makes the drawer indicator match whether the drawer is currently open or
        // closed.
        actionBarDrawerToggle.syncState();

        mNavigationView = findViewById(R.id.navigationDrawer);

        //to keep the original colors of nav menu icons
        mNavigationView.setItemIconTintList(null);


        // Header view 0 holds the name label and picture that loadProfileInfo fills in and makes
        // clickable.
        View headerView = mNavigationView.getHeaderView(0);
        tvNavProfileName = headerView.findViewById(R.id.tvNavProfileName);
        cvProfilePicture = headerView.findViewById(R.id.cvProfilePicture);


    }

    @Nullable
    public Toolbar getToolBar() {
        return mToolbar;
    }

    /**
     * Calls the action bar directly, so it must follow initToolbar.
     */
    public void enableNavigationButton() {

        getSupportActionBar().setDisplayShowHomeEnabled(true); //show or hide the default home button
    }

    /**
     * Shows the up arrow; a tap on it arrives as android.R.id.home in onOptionsItemSelected, which
     * finishes the activity.
     */
    public void enableBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Caches the three views so hideLoader and showEmptyView can reach them later; until this has
     * run, those two methods do nothing because the fields are null. It leaves the loaderView
     * container's own visibility unchanged.
     */
    public void showLoader() {
        loaderView = findViewById(R.id.loaderView);
        loadingView = findViewById(R.id.loadingView);
        noDataView = findViewById(R.id.noDataView);

        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    public void hideLoader() {
        if(loaderView != null) {loaderView.setVisibility(View.GONE);}
        if(loadingView != null) {loadingView.setVisibility(View.GONE);}
        if(noDataView != null) {noDataView.setVisibility(View.GONE);}
    }

    /**
     * Empty state: the container and the no-data message are shown while the spinner is hidden.
     */
    public void showEmptyView() {
        if(loaderView != null) {loaderView.setVisibility(View.VISIBLE);}
        if(loadingView != null) {loadingView.setVisibility(View.GONE);}
        if(noDataView != null) {noDataView.setVisibility(View.VISIBLE);}
    }

    /**
     * A missing display name clears the label; a missing picture leaves the image view as it was,
     * and a picture that fails to load shows the ic_lecture drawable.
     */
    public void loadProfileInfo() {
        String displayName = AppPreference.getInstance(mContext).getString(PrefKey.USER_DISPLAY_NAME);
        String profilePicture = AppPreference.getInstance(mContext).getString(PrefKey.USER_PROFILE_PICTURE);

        if(displayName != null) {
            tvNavProfileName.setText(displayName);
        }else {
            tvNavProfileName.setText("");
        }

        if(profilePicture != null) {
            Glide.with(mContext).load(profilePicture).error(R.drawable.ic_lecture).dontAnimate().into(cvProfilePicture);
        }

        //check if user is skipped login
        isSkipped = AppPreference.getInstance(mContext).getBoolean(PrefKey.USER_SKIP_MARKER, false);
        // When login was skipped, the name label is overwritten with the login text and both
        // header views start the login flow; when the flag is false, no click listeners are set
        // here.
        if(isSkipped) {
            tvNavProfileName.setText(getString(R.string.login));

            tvNavProfileName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.getInstance().invokeAttemptLogin(mActivity);
                }
            });

            cvProfilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.getInstance().invokeAttemptLogin(mActivity);
                }
            });
        }
    }


    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    public NavigationView getNavigationView() {
        return  mNavigationView;
    }

    /**
     * Back first closes an open start drawer; screens that never called initDrawer have a null
     * drawer and go straight to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The up arrow finishes the activity instead of navigating to a declared parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
