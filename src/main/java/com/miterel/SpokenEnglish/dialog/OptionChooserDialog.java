/*
 * Shows a cancelable, full-width chooser with three tappable layouts and reports which one was
 * tapped through OptionsListener. The instance from getInstance holds the current dialog. show
 * dismisses any previous dialog before building the next one. Each button dismisses the dialog
 * before calling its listener method, so the listener runs with this chooser already closing. The
 * listener is used without a null check, so show needs a non-null listener.
 */
package com.miterel.SpokenEnglish.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.miterel.SpokenEnglish.R;

public class OptionChooserDialog {

    private static OptionChooserDialog optionChooserDialog;
    private AlertDialog dialog;

    public static OptionChooserDialog getInstance() {

        if (optionChooserDialog == null) {
            optionChooserDialog = new OptionChooserDialog();
        }
        return optionChooserDialog;

    }

    public void show(Activity activity, final OptionsListener customPromptListener) {

        dismiss();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_option_chooser, null);

        builder.setView(dialogView);
        builder.setCancelable(true);

        // The inflated layout must contain these three ids; a missing one gives null here and the
        // setOnClickListener call below fails.
        LinearLayout lectureButton = dialogView.findViewById(R.id.lectureButton);
        LinearLayout vocabularyButton = dialogView.findViewById(R.id.vocabularyButton);
        LinearLayout quizButton = dialogView.findViewById(R.id.quizButton);


        lectureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whichever option is picked, the chooser closes first; a back press cancels it
                // without calling any listener method.
                dismiss();
                customPromptListener.onLectureDetails();
            }
        });


        vocabularyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                customPromptListener.onVocabulary();

            }
        });


        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                customPromptListener.onQuiz();
            }
        });


        dialog = builder.create();

        dialog.show();



        // After show, the window attributes are copied and widened to full width, and the decor is
        // made transparent so the layout's own background shows.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(android.R.color.transparent);

    }


    public void dismiss() {

        // The isShowing check makes a second call, such as show after a button already dismissed,
        // do nothing.
        if(dialog!=null && dialog.isShowing()) dialog.dismiss();
    }


    /**
     * One callback per button, each called after the dialog has been dismissed.
     */
    public interface OptionsListener {

        void onLectureDetails();

        void onVocabulary();

        void onQuiz();
    }

}
