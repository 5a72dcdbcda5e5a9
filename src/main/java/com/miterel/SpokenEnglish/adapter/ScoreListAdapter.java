/*
 * Lists past quiz results, one row per score record, with its exam date and score as labelled
 * text. Each row reports clicks on itself and on its share button through one ItemClickListener
 * with the row position, and the listener tells the two apart by the view passed in.
 */
package com.miterel.SpokenEnglish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.ScoreModel;

import java.util.ArrayList;

public class ScoreListAdapter extends RecyclerView.Adapter<ScoreListAdapter.DataObjectHolder> {
    private ArrayList<ScoreModel> dataList;
    private Context mContext;
    /**
     * Given to holders as they are created, so set it before the list first lays out rows.
     * Existing holders keep their original listener.
     */
    private ItemClickListener itemClickListener;

    public ScoreListAdapter(Context mContext, ArrayList<ScoreModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score, parent, false);
        return new DataObjectHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        String score = dataList.get(position).getScore();
        String date = dataList.get(position).getDate();

        // A null date or score clears its line rather than being skipped, because a recycled
        // holder would otherwise keep an earlier record's text. Present values get a label, so a
        // score of "7" shows as "Score: 7".
        if(date!=null) {
            holder.titleView.setText("Exam Date: " + date);
        } else {
            holder.titleView.setText("");
        }

        if(score!=null) {
            holder.descriptionView.setText("Score: " + score);
        } else {
            holder.descriptionView.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView, descriptionView;
        private ImageButton shareButton;
        private RelativeLayout itemContainer;
        private ItemClickListener itemClickListener;

        public DataObjectHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);

            itemContainer = itemView.findViewById(R.id.itemContainer);
            titleView = itemView.findViewById(R.id.titleView);
            descriptionView = itemView.findViewById(R.id.descriptionView);
            shareButton = itemView.findViewById(R.id.shareButton);
            // Share taps reach onClick with the button as v, and row taps with the row view. Both
            // report the same layout position.
            shareButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null) {
                itemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }

    }
}
