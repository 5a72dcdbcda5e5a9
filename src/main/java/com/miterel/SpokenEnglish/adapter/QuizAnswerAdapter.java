/*
 * Shows a question's answer choices as a RecyclerView of radio buttons whose checked state is
 * taken from each answer model. Taps on either the radio button or the rest of the row go to one
 * shared ItemClickListener with the row position, which leaves the choice logic to the listener.
 */
package com.miterel.SpokenEnglish.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;

import java.util.ArrayList;

public class QuizAnswerAdapter extends RecyclerView.Adapter<QuizAnswerAdapter.DataObjectHolder> {
    private ArrayList<QuizAnswerModel> dataList;
    private Context mContext;
    /**
     * Passed to holders at creation, so set it before the list first creates rows.
     */
    private ItemClickListener itemClickListener;

    public QuizAnswerAdapter(Context mContext, ArrayList<QuizAnswerModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_answer, parent, false);
        return new DataObjectHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        String title = dataList.get(position).getAnswer();

        holder.answerView.setText(title);
        // The check mark is reset from isSelected on every bind. A choice therefore stays visible
        // after scrolling or a notify call only if the listener records it in the model.
        holder.answerView.setChecked(dataList.get(position).isSelected());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RadioButton answerView;
        private CardView contentBody;
        private ItemClickListener itemClickListener;

        public DataObjectHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            answerView = itemView.findViewById(R.id.answerView);
            contentBody = itemView.findViewById(R.id.contentBody);

            // Both the button and the row call the same onClick. The listener can tell them apart
            // by the view it receives.
            answerView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getLayoutPosition(), v);
            }

        }

    }
}
