/*
 * Lists vocabulary words, each with a leading label taken from the word, and exposes a
 * caller-built section index for a fast-scroll RecyclerView. The adapter never builds or updates
 * that index itself, so whoever changes the word list must also pass a map that matches it.
 */
package com.miterel.SpokenEnglish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.VocabularyModel;
import com.miterel.SpokenEnglish.utility.Utils;
import com.miterel.SpokenEnglish.views.fastrecycler.FastScrollRecyclerViewInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class VocabularyAdapter extends RecyclerView.Adapter<VocabularyAdapter.ViewHolder>
        implements FastScrollRecyclerViewInterface {

    int[] androidColors;

    private ArrayList<VocabularyModel> arrayList;
    private Context mContext;
    /**
     * Returned as-is by getMapIndex for the fast-scroll view. Its String keys and Integer values
     * come entirely from the caller.
     */
    private HashMap<String, Integer> mMapIndex;

    /**
     * Captured by each holder at creation, so it has to be set before rows are first created.
     */
    private ItemClickListener itemClickListener;

    public VocabularyAdapter(Context mContext, ArrayList<VocabularyModel> arrayList, HashMap<String, Integer> mMapIndex) {
        this.mContext = mContext;
        this.arrayList = arrayList;

        this.mMapIndex = mMapIndex;

        androidColors = this.mContext.getResources().getIntArray(R.array.randomColors);

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_vocabulary, viewGroup, false);
        return new ViewHolder(itemView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.titleView.setText(arrayList.get(i).getWord());

        // The label is whatever Utils.getFirstChar returns for the word. It is computed again on
        // every bind rather than stored in the model.
        String firstChar = Utils.getFirstChar(arrayList.get(i).getWord());

        viewHolder.labelText.setText(firstChar);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Part of FastScrollRecyclerViewInterface. Returns the same map reference given to the
     * constructor, so later changes the caller makes to that map show up here.
     */
    @Override
    public HashMap<String, Integer> getMapIndex() {
        return mMapIndex;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView labelText, titleView;
        public RelativeLayout labelContainer;
        private ItemClickListener itemClickListener;

        public ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view);
            this.itemClickListener = itemClickListener;
            // The whole row is the click target. The listener gets the row's layout position and
            // the row view.
            view.setOnClickListener(this);
            labelText = view.findViewById(R.id.labelText);
            titleView = view.findViewById(R.id.titleView);
            labelContainer = view.findViewById(R.id.labelContainer);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }


}
