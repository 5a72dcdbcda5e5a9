/*
 * Shows one quiz question and its answers as a tappable list. The caller must pass the question
 * through setQuizModel before the view is created, because initVar reads its answers straight
 * away. A tap marks only that answer selected, sets the question's point to 1 if the answer is
 * correct and -1 otherwise, and marks the question answered. A later tap overwrites both, so the
 * last choice counts.
 */
package com.miterel.SpokenEnglish.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.adapter.QuizAnswerAdapter;
import com.miterel.SpokenEnglish.listeners.ItemClickListener;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;

import java.util.ArrayList;

public class QuizAnswerFragment extends BaseFragment {
    private RecyclerView recyclerView;

    private Context mContext;
    private Activity mActivity;

    private ArrayList<QuizAnswerModel> arrayList;
    private QuizAnswerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView quizNameView;
    private TextView answerView;

    private QuizModel quizModel;
    private QuizAnswerModel quizAnswerModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        initVar();
        setRootView(view);
        initView(view);
        initFunctionality();
        initListener();

        return view;
    }

    private void initVar() {
        arrayList = new ArrayList<>();
        // The list holds the same answer objects that getQuizAnswerModels returned, so setSelected
        // changes those objects.
        arrayList.addAll(quizModel.getQuizAnswerModels());
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);

        quizNameView = view.findViewById(R.id.quizNameView);
        answerView = view.findViewById(R.id.answerView);
    }

    private void initFunctionality() {
        quizNameView.setText(quizModel.getQuestion());
        mAdapter = new QuizAnswerAdapter(mContext, arrayList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                quizAnswerModel = arrayList.get(position);
                setReverseSelection();
                setAnswerView(quizAnswerModel);
                quizModel.setAnswered(true);
            }
        });
    }

    /**
     * Clears every answer first so that exactly one stays selected, then redraws all the rows.
     */
    private void setReverseSelection() {
        for (QuizAnswerModel answerModel: arrayList) {
            answerModel.setSelected(false);
        }

        quizAnswerModel.setSelected(true);
        mAdapter.notifyDataSetChanged();
    }

    public void setQuizModel(QuizModel quizModel) {
        this.quizModel = quizModel;
    }

    /**
     * The point is set, not added, so repeated taps never add up.
     */
    private void setAnswerView(QuizAnswerModel answerModel) {
        if (answerModel.isCorrect()) {
            quizModel.setPoint(1);
        } else {
            quizModel.setPoint(-1);
        }
    }
}
