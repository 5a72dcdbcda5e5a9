/*
 * Binds a list of lecture records to a RecyclerView in which some rows are native ad slots instead
 * of lectures. getItemViewType decides which kind each position is, onCreateViewHolder inflates
 * the matching layout, and DataObjectHolder looks up only that layout's views. onBindViewHolder
 * then fills lecture rows with highlight, texts and a remote icon, and gives ad rows one ad
 * request. Ad slots are entries of the same data list, so positions reported to the click listener
 * index that list directly, placeholders included.
 */
package com.miterel.SpokenEnglish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.utility.Utils;

import java.util.ArrayList;

public class LectureAdapter extends RecyclerView.Adapter<LectureAdapter.DataObjectHolder> {

    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_AD = 2;
    private int currentViewType = VIEW_TYPE_ITEM;
    private ArrayList<LectureModel> dataList;
    private Context mContext;
    /**
     * Handed to each holder when it is created, so it must be set before the list first lays out
     * rows. Holders already built keep the listener they were given.
     */
    private ItemClickListener itemClickListener;

    public LectureAdapter(Context mContext, ArrayList<LectureModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lecture, parent, false);
            return new DataObjectHolder(view, viewType, itemClickListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new DataObjectHolder(view, viewType, itemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            String title = dataList.get(position).getLectureDetails();
            String description = dataList.get(position).getLectureTitle();

            // Selected lectures get a translucent yellow background. Others get the white selector
            // back, which also clears a highlight left by a recycled holder.
            if (dataList.get(position).isSelected()) {
                holder.itemContainer.setBackgroundResource(R.color.transparent_yellow);
            } else {
                holder.itemContainer.setBackgroundResource(R.drawable.button_selector_white);
            }

            // Null and empty position titles both blank the view. Setting an empty string rather
            // than skipping keeps a recycled holder from showing the previous row's text.
            if (dataList.get(position).getPositionTitle() != null && !dataList.get(position).getPositionTitle().isEmpty()) {
                holder.titleView.setText(dataList.get(position).getPositionTitle());
            } else {
                holder.titleView.setText("");
            }

            if (description != null) {
                holder.descriptionView.setText(description);
            } else {
                holder.descriptionView.setText("");
            }

            // The icon URL is a fixed uploads folder plus the lecture's icon name. Glide shows the
            // lecture placeholder until the image arrives, and dontAnimate turns off its
            // transition.
            String imageURL = "http://content.example/learnenglish/web/uploads/icon/" + dataList.get(position).getLectureIcon();
            Glide.with(mContext).load(imageURL).placeholder(R.drawable.ic_lecture).dontAnimate().into(holder.imageView);

        } else {
            // The isAdLoaded flag on the placeholder entry makes each ad slot request an ad only
            // on its first bind. Later binds of that position leave the ad view as it is.
            if (!dataList.get(position).isAdLoaded()) {
                AdManager.getAdManager(mContext).showNativeAd(holder.nativeExpressAdView);
                dataList.get(position).setAdLoaded(true);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // every fifth row after the first is an ad slot, only when online and only where the list
        // put a blank lecture for it
        if (position != 0 && position % 5 == 0 && Utils.isNetworkAvailable(mContext)
                && dataList.get(position).getLectureId() == null) {
            // Positions 5, 10, 15 and so on of the home list become ads. While offline those
            // positions bind as lectures, so a row's type can change when connectivity changes.
            return VIEW_TYPE_AD;
        } else {
            currentViewType = VIEW_TYPE_ITEM;
        }
        return currentViewType;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView, descriptionView;
        private ImageView imageView;
        private RelativeLayout itemContainer;
        private ItemClickListener itemClickListener;
        private AdView adView;
        private NativeExpressAdView nativeExpressAdView;

        /**
         * Looks up only the views that exist in the inflated layout. An ad holder's lecture fields
         * stay null, and a lecture holder's ad view stays null.
         */
        public DataObjectHolder(View itemView, int viewType, ItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            if (viewType == VIEW_TYPE_ITEM) {
                itemView.setOnClickListener(this);
                itemContainer = itemView.findViewById(R.id.itemContainer);
                titleView = itemView.findViewById(R.id.titleView);
                descriptionView = itemView.findViewById(R.id.descriptionView);
                imageView = itemView.findViewById(R.id.imageView);
            } else {
                // Ad rows get no click listener, so taps on them never reach itemClickListener.
                itemView.setOnClickListener(null);
                nativeExpressAdView = itemView.findViewById(R.id.adView);
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getLayoutPosition is the row's index in the current layout. It serves as an
                // index into the same list that holds the ad placeholders.
                itemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }

    }
}
