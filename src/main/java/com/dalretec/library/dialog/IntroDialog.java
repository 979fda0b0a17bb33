/*
 * Shows an animated intro dialog over an activity and cancels it after durationMillis. Each method
 * runs a background thread that sleeps and posts the show and cancel steps to an activity's UI
 * thread. Both write the static dialog field, so a cancel step closes whichever dialog was stored
 * last.
 */
package com.dalretec.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dalretec.library.FeedBackAcitivty;
import com.dalretec.library.R;
import com.dalretec.library.Dalretec;
import com.dalretec.library.lifecycle.ActivityTracker;

public class IntroDialog {
    static Dialog dialog;
    /**
     * showIntroDialog waits this long (60 s) before checking anything; durationMillis (3 s) is the
     * time between show and cancel in both methods.
     */
    static int delayMillis = 60000;
    static int durationMillis = 3000;

    public static void showIntroDialog() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(IntroDialog.delayMillis);
                    final Activity current = ActivityTracker.getInstance().getCurrentActivity();
                    // Skips the dialog when the intro is disabled, no activity is tracked or the
                    // feedback screen is in front; in those cases nothing is cancelled later
                    // either.
                    if (Dalretec.getInstance().isIntroMessageenabled() && current != null && !(current instanceof FeedBackAcitivty)) {
                        current.runOnUiThread(new Runnable() {
                            public void run() {
                                IntroDialog.dialog = new Dialog(current, R.style.NoTitletDialog);
                                // The intro_image drawable must be an AnimationDrawable, or the
                                // cast that follows fails.
                                IntroDialog.dialog.setContentView(R.layout.intro_message_dialog);
                                ((AnimationDrawable) ((ImageView) IntroDialog.dialog.findViewById(R.id.intro_image)).getDrawable()).start();
                                IntroDialog.dialog.show();
                            }
                        });
                        // The dismiss is posted through the activity that showed the dialog, which
                        // stays at hand even when the user has left it meanwhile.
                        Thread.sleep(IntroDialog.durationMillis);
                        current.runOnUiThread(new Runnable() {
                            public void run() {
                                if (IntroDialog.dialog != null && IntroDialog.dialog.isShowing()) {
                                    IntroDialog.dialog.cancel();
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupt during either sleep ends the thread: the dialog is then either
                    // not shown, or shown and not cancelled here.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Shows the dialog at once, with no enabled or activity checks, and cancels it after
     * durationMillis; the dialog is built on the tracker's current activity, while both steps are
     * posted through the given activity.
     */
    public static void showIntroDialogFrom(final Activity activity) {
        new Thread(new Runnable() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        IntroDialog.dialog = new Dialog(ActivityTracker.getInstance().getCurrentActivity(), R.style.NoTitletDialog);
                        IntroDialog.dialog.setContentView(R.layout.intro_message_dialog);
                        ((AnimationDrawable) ((ImageView) IntroDialog.dialog.findViewById(R.id.intro_image)).getDrawable()).start();
                        IntroDialog.dialog.show();
                    }
                });
                try {
                    Thread.sleep(IntroDialog.durationMillis);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (IntroDialog.dialog != null && IntroDialog.dialog.isShowing()) {
                                IntroDialog.dialog.cancel();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
