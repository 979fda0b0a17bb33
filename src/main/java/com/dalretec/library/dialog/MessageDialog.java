/*
 * Shows and cancels a full-width message dialog, with an optional progress bar, on the tracker's
 * current activity. Both methods post their work to that activity's UI thread, so they can be
 * called from any thread, and they share the static dialog field.
 */
package com.dalretec.library.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalretec.library.R;
import com.dalretec.library.Dalretec;
import com.dalretec.library.lifecycle.ActivityTracker;

public class MessageDialog {
    /**
     * Holds only the latest dialog; showing twice leaves the first one out of reach of
     * dismissMessageDialog.
     */
    static Dialog dialog;

    public static void showMessageDialog(String message, boolean isLoading) {
        ActivityTracker.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                MessageDialog.dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.tranceDialog);
                MessageDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Inflated with the application context and no parent; the size is supplied when
                // the view is set as content.
                View message = LayoutInflater.from(Dalretec.getApplication()).inflate(R.layout.show_message_dialog, null);
                DisplayMetrics display = Dalretec.getApplication().getResources().getDisplayMetrics();
                int screenWidth = display.widthPixels;
                int screenHeight = display.heightPixels;
                // Width is the screen width in pixels; the height matches the parent.
                MessageDialog.dialog.setContentView(message, new ViewGroup.MarginLayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                ProgressBar progressBar = MessageDialog.dialog.findViewById(R.id.progressBar);
                if (isLoading) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                MessageDialog.dialog.show();
            }
        });
    }

    /**
     * Expects showMessageDialog to have run first, because it cancels the stored dialog without a
     * null check.
     */
    public static void dismissMessageDialog() {
        ActivityTracker.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                MessageDialog.dialog.cancel();
            }
        });
    }
}
