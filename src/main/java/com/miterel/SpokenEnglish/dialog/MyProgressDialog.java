/*
 * Shows a non-cancelable, full-width progress dialog with a message, through one shared instance
 * obtained from getInstance. Each show first dismisses the dialog kept from the previous call, so
 * this instance has at most one on screen, and dismiss closes whatever is currently showing.
 */
package com.miterel.SpokenEnglish.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;

public class MyProgressDialog {


    private static MyProgressDialog myProgressDialog;
    private AlertDialog dialog;
    public static MyProgressDialog getInstance() {

        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog();

        }
        return myProgressDialog;

    }

    public void show(Activity activity, String message) {

        dismiss();
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_progress, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView textView = dialogView.findViewById(R.id.progressMessage);
        if (textView != null) {
            textView.setText(message);
        }
        dialog = builder.create();
        dialog.show();
        // Run after show: the window's current attributes are copied so only width and height
        // change, giving a full-width dialog. The decor background is made transparent so only the
        // inflated layout is drawn.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(android.R.color.transparent);
    }

    public void dismiss() {

        // Does nothing before the first show, while dialog is still null, or when it is already
        // closed.
        if(dialog!=null && dialog.isShowing()) dialog.dismiss();
    }

}
