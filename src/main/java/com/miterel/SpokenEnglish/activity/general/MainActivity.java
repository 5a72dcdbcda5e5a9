/*
 * Home screen that hosts three swipeable pages (lectures, dictionary, favorites) under tabs, plus
 * a navigation drawer. onCreate runs initVars, initViews, initFunctionality and initListeners in
 * that order, because each step uses fields the one before it set: the views must exist before the
 * pager adapter is attached, and the pager must exist before its listener. The drawer and the
 * pager share page indexes 0, 1 and 2, which follow the order of mFragmentItems. searchMenu is
 * captured in onCreateOptionsMenu and toggled by the page listener. Each resume checks the
 * registration preferences and sends a user who has neither registered nor skipped to the login
 * screen.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.activity.profiling.LoginActivity;
import com.miterel.SpokenEnglish.adapter.HomePagerAdapter;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.data.sqlite.VocabularyDbController;
import com.miterel.SpokenEnglish.dialog.DialogUtils;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.Utils;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Activity mActivity;
    private Context mContext;

    /**
     * Tab titles. Their order fixes the page indexes (0 lecture, 1 dictionary, 2 favorite), which
     * onPageSelected and onNavigationItemSelected rely on.
     */
    private ArrayList<String> mFragmentItems;
    private HomePagerAdapter homePagerAdapter;

    private TabLayout tabLayout;
    private ViewPager mViewPager;

    /**
     * Set in onCreateOptionsMenu and shown only while the dictionary page is current.
     */
    private MenuItem searchMenu;
    private VocabularyDbController vocabularyDbController;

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
        vocabularyDbController = new VocabularyDbController(mContext);
    }

    private void initViews() {
        // The layout must be set before initToolbar, initDrawer and the findViewById calls below,
        // which all look up views inside it.
        setContentView(R.layout.activity_main);

        initToolbar();
        initDrawer();
        enableNavigationButton();

        mViewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
    }

    private void initFunctionality() {
        mFragmentItems = new ArrayList<>();
        mFragmentItems.add(getString(R.string.lecture));
        mFragmentItems.add(getString(R.string.dictionary));
        mFragmentItems.add(getString(R.string.favorite));

        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), mFragmentItems);

        mViewPager.setAdapter(homePagerAdapter);
        // The limit equals the page count of three, so every page stays alive while the user
        // swipes instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(mFragmentItems.size());
        homePagerAdapter.notifyDataSetChanged();
        // Binding the tabs after the adapter is set lets the TabLayout take its tab titles from
        // the adapter's pages.
        tabLayout.setupWithViewPager(mViewPager);

        loadProfileInfo();

        // Drawer clicks go to onNavigationItemSelected below.
        getNavigationView().setNavigationItemSelectedListener(this);

        AnalyticsUtils.getInstance(mContext).trackEvent(MainActivity.class.getSimpleName());

    }

    private void initListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // search is only offered on the dictionary page
                if (i == 1) {
                    searchMenu.setVisible(true);
                } else {
                    searchMenu.setVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The first three items switch the pager to the matching page index with smooth scrolling.
        // The rest open other screens or hand off to the share, mail and rating helpers. Every
        // branch falls through to close the drawer and returns true, so the selection is always
        // consumed, even for an unmatched id.
        int id = item.getItemId();

        if (id == R.id.actionLecture) {
            mViewPager.setCurrentItem(0,true);
        } else if (id == R.id.actionDictionary) {
            mViewPager.setCurrentItem(1,true);
        } else if (id == R.id.actionFavorite) {
            mViewPager.setCurrentItem(2,true);
        } else if (id == R.id.myScore) {
            ActivityUtils.getInstance().invokeActivity(mActivity, ScoreListActivity.class, false);
        } else if (id == R.id.myPoint) {
            ActivityUtils.getInstance().invokeActivity(mActivity, MyPointActivity.class, false);
        } else if (id == R.id.earnPoint) {
            ActivityUtils.getInstance().invokeActivity(mActivity, EarnPointActivity.class, false);
        } else if (id == R.id.rating) {
            Utils.rateThisApp(mActivity);
        } else if (id == R.id.feedback) {
            Utils.sendMail(mActivity, "feedback@mail.example", "", "");
        } else if (id == R.id.share) {
            // The shared text is the app's label from the package manager, a colon, and the store
            // link built by Utils.
            String body = getApplicationInfo().loadLabel(getPackageManager()) + ": " + Utils.getPlayStoreLink(mContext);

            Utils.shareApp(mActivity, body);
        } else if (id == R.id.aboutUs) {
            ActivityUtils.getInstance().invokeActivity(mActivity, AboutUs.class, false);
        }

        // Closes the drawer only when a drawer layout exists and its start-side panel is open.
        if (getDrawerLayout() != null && getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
            getDrawerLayout().closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation, so coming back here without having
        // registered or skipped reopens the login screen.
        validateRegistration();
    }

    private void validateRegistration() {
        boolean isRegistered = AppPreference.getInstance(mContext).getBoolean(PrefKey.USER_REGISTRATION_MARKER,false);
        boolean isSkipped = AppPreference.getInstance(mContext).getBoolean(PrefKey.USER_SKIP_MARKER,false);

        // Login is forced only when both markers are false. Either marker being true lets the user
        // stay, and both default to false when unset.
        if (!isRegistered && !isSkipped) {
            ActivityUtils.getInstance().invokeActivity(mActivity, LoginActivity.class, true);
            ActivityUtils.getInstance().invokeLeftToRightActivityAnim(mActivity);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem loginMenu = menu.findItem(R.id.action_login);
        searchMenu = menu.findItem(R.id.action_search);

        // The login action is offered only while isSkipped holds.
        if (isSkipped) {
            loginMenu.setVisible(true);
        } else {
            loginMenu.setVisible(false);
        }

        // Hidden at first because the pager opens on page 0; the page listener shows it on page 1.
        searchMenu.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_login) {
            ActivityUtils.getInstance().invokeAttemptLogin(mActivity);
            return true;
        } else if (id == R.id.action_search) {
            // Search opens the vocabulary screen with the full list read from the local vocabulary
            // database.
            ActivityUtils.getInstance().invokeVocabularyActivity(mActivity,vocabularyDbController.getVocabulary(),true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the user must confirm in the dialog.
        backPrompt();

    }

    private void backPrompt() {
        DialogUtils.showDialogPrompt(mActivity, null,
                getString(R.string.do_you_want_to_close), getString(R.string.yes),
                getString(R.string.no), true, new DialogUtils.DialogActionListener() {
                    @Override
                    public void onPositiveClick() {
                        // Only the positive choice finishes; the negative one leaves the screen
                        // open.
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

}
