/*
 * Shows one quiz question with its answer options in a vertical list, plus a banner saying whether
 * the chosen answer was right. The host must call setQuizModel before the view is built, because
 * onCreateView reads the model through initVar, initFunctionality and setAnswerView in that order.
 * The answers are copied once into the fragment's own list, and the adapter displays that list.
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
import com.miterel.SpokenEnglish.adapter.QuizPreviewAdapter;
import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;

import java.util.ArrayList;

public class QuizPreviewFragment extends BaseFragment {
    private QuizPreviewAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private Activity mActivity;
    private Context mContext;
    private ArrayList<QuizAnswerModel> arrayList;
    private TextView quizNameView, answerView;
    private QuizModel quizModel;

    /**
     * Keeps the activity and its application context; the application context is what the adapter
     * receives.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity.getApplicationContext();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        initVar();
        setRootView(rootView);
        initView(rootView);
        initFunctionality();
        setAnswerView();
        return rootView;
    }

    /**
     * Builds a new list holding the model's answers, so the adapter works on a list separate from
     * the model's, though the answer objects themselves are shared.
     */
    private void initVar() {
        arrayList = new ArrayList<QuizAnswerModel>();
        arrayList.addAll(quizModel.getQuizAnswerModels());
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        quizNameView = rootView.findViewById(R.id.quizNameView);
        answerView = rootView.findViewById(R.id.answerView);

    }

    private void initFunctionality() {
        quizNameView.setText(quizModel.getQuestion());
        mAdapter = new QuizPreviewAdapter(mContext, arrayList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    public void setQuizModel(QuizModel quizModel) {
        this.quizModel = quizModel;
    }

    /**
     * Starts from the wrong-answer text on a red background, then switches to the correct text on
     * green if any answer is both selected and correct. With answers [selected and wrong,
     * unselected and correct] nothing matches, so the banner stays red. The loop does not stop at
     * a match; later matches set the same values again.
     */
    private void setAnswerView() {
        if (quizModel != null) {
            ArrayList<QuizAnswerModel> quizAnswerModels = quizModel.getQuizAnswerModels();
            answerView.setText(getString(R.string.wrongAnswer));
            answerView.setBackgroundResource(R.drawable.bg_textview_red);
            for (QuizAnswerModel quizAnswerModel : quizAnswerModels) {
                if (quizAnswerModel.isSelected() && quizAnswerModel.isCorrect()) {
                    answerView.setText(getString(R.string.correctAnswer));
                    answerView.setBackgroundResource(R.drawable.bg_textview_green);
                }
            }
        }
    }
}
