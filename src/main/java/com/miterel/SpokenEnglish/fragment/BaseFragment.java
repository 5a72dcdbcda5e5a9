/*
 * Shared loading and empty-state overlay for fragments. A subclass hands over its inflated layout
 * with setRootView, then showLoader, hideLoader and showEmptyView switch the visibility of three
 * views found by id in that layout.
 */
package com.miterel.SpokenEnglish.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miterel.SpokenEnglish.R;

public class BaseFragment extends Fragment {
    private View rootView;
    private RelativeLayout loaderView;
    private LinearLayout loadingView;
    private LinearLayout noDataView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Looks the three views up again on every call, so setRootView must come first. It leaves
     * loaderView's visibility as it was.
     */
    public void showLoader() {
        loaderView = rootView.findViewById(R.id.loaderView);
        loadingView = rootView.findViewById(R.id.loadingView);
        noDataView = rootView.findViewById(R.id.noDataView);

        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * Each view is null until showLoader has run, so calling this or showEmptyView earlier does
     * nothing.
     */
    public void hideLoader() {
        if (loaderView != null) {
            loaderView.setVisibility(View.GONE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {

        if (loaderView != null) {
            loaderView.setVisibility(View.VISIBLE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
