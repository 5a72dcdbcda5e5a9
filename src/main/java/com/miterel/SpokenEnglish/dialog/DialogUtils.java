/*
 * Builds and shows themed alert, list and progress dialogs for an Activity. The three public alert
 * helpers all route into the private showDialog and differ only in which button labels they pass,
 * whether the dialog can be cancelled and which listener receives clicks. DialogActionListener
 * carries the two button callbacks, and ListDialogActionListener carries the tapped item index.
 * showProgressDialog returns the dialog it shows, so the caller can later hand it to
 * dismissProgressDialog.
 */
package com.miterel.SpokenEnglish.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.miterel.SpokenEnglish.R;

public class DialogUtils {


    public interface DialogActionListener{
        void onPositiveClick();
        void onNegativeClick();
    }


    public interface ListDialogActionListener{
        void onItemSelected(int position);
    }


    public static void showDialogPrompt(  final Activity activity, final String title, final String message, final String positiveBtn, final String negativeBtn,
                                          final boolean cancelable, final DialogActionListener listener ){

        showDialog(activity, title, message, positiveBtn, negativeBtn, cancelable, listener);
    }


    /**
     * The given label goes into the negative slot and the positive label is null; the dialog is
     * cancelable.
     */
    public static void showMessageDialog(final Activity activity, final String title, final String message, final String positiveBtn){
        // The button only closes the dialog, so its listener does nothing more.
        showDialog(activity, title, message, null, positiveBtn, true, new DialogActionListener() {
            public void onPositiveClick() {}
            public void onNegativeClick() {}
        });
    }
    /**
     * Not cancelable and with a null negative label, so the positive button's click, reaching
     * listener.onPositiveClick, is how the user answers.
     */
    public static void showActionDialog(final Activity activity, final String title, final String message, final String positiveBtn, final DialogActionListener listener){
        showDialog(activity, title, message, positiveBtn, null, false, listener);
    }

    private static void showDialog(  final Activity activity, final String title, final String message, final String positiveBtn, final String negativeBtn,
                                     final boolean cancelable, final DialogActionListener dialogActionListener ){

        // With a null activity nothing is shown and no listener is called.
        if(activity==null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);

        if(title!=null) builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);

        // Buttons are attached only when a listener exists; with a null listener the dialog has
        // only title and message.
        if(dialogActionListener!=null){
            builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The dialog is cancelled before the callback runs, so it is already closing
                    // when the listener acts.
                    dialog.cancel();
                    dialogActionListener.onPositiveClick();
                }
            });
            builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    dialogActionListener.onNegativeClick();
                }
            });
        }
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }





    public static void showListDialog(final Activity activity, final String title, final String[] items, final ListDialogActionListener listDialogActionListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);

        if(title!=null) builder.setTitle(title);

        // The listener may be null: the items still show, but a tap then reports nothing.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                if(listDialogActionListener!=null) listDialogActionListener.onItemSelected(which);
            }
        });
        builder.show();
    }


    public static ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable, boolean isDeterministic)
    {
        ProgressDialog progressDialog = new ProgressDialog(activity, R.style.DialogTheme);
        progressDialog.setCancelable(cancelable);

        // A deterministic dialog uses a horizontal bar running from 0 to 100, so callers report
        // progress as a percentage; otherwise the default spinner style stays.
        if(isDeterministic){
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
        }

        if(message!=null) progressDialog.setMessage(message);

        progressDialog.show();
        return progressDialog;
    }



    public static void dismissProgressDialog(ProgressDialog progressDialog)
    {
        // The null check lets callers dismiss even when no progress dialog was ever created.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }


}
