/*
 * Shows a finished question's answer choices read-only, colouring each row by whether it is
 * correct and whether it was chosen. Each holder disables its radio button and sets its text
 * colour from a context the adapter keeps in a static field.
 */
package com.miterel.SpokenEnglish.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;

import java.util.ArrayList;

public class QuizPreviewAdapter extends RecyclerView.Adapter<QuizPreviewAdapter.DataObjectHolder> {
    /**
     * Static so that the static holder class can reach it. Each new adapter overwrites it, so
     * every holder uses the context of the most recently constructed adapter.
     */
    private static Context mContext;
    private ArrayList<QuizAnswerModel> dataList;
    private ItemClickListener itemClickListener;

    public QuizPreviewAdapter(Context mContext, ArrayList<QuizAnswerModel> dataList) {
        QuizPreviewAdapter.mContext = mContext;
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
        String answer = dataList.get(position).getAnswer();
        holder.answerView.setText(answer);
        holder.answerView.setChecked(dataList.get(position).isSelected());

        // A choice that is neither picked nor correct is white, and a correct choice is green
        // whether picked or not. What remains, a picked wrong choice, is red. With answer A picked
        // and answer B correct, A shows red and B shows green.
        if(!dataList.get(position).isSelected() && !dataList.get(position).isCorrect()) {
            holder.itemContainer.setBackgroundResource(R.color.white);

        } else if(dataList.get(position).isCorrect()) {
            holder.itemContainer.setBackgroundResource(R.color.metroGreen);

        } else {
            holder.itemContainer.setBackgroundResource(R.color.metroRed);

        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RadioButton answerView;
        private CardView contentBody;
        private ItemClickListener itemClickListener;
        private RelativeLayout itemContainer;

        public DataObjectHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            answerView = itemView.findViewById(R.id.answerView);
            contentBody = itemView.findViewById(R.id.contentBody);
            itemContainer = itemView.findViewById(R.id.itemContainer);

            // Disabling the button stops taps from changing the check mark, which comes only from
            // isSelected in onBindViewHolder.
            answerView.setEnabled(false);
            answerView.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getLayoutPosition(), v);
            }

        }

    }
}
