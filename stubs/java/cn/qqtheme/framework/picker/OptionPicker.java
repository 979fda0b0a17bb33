/*
 * Stand-in for cn.qqtheme.framework.picker.OptionPicker of the AndroidPicker library (1.5.x), which
 * no package registry serves. Own code, only the members the app calls: it shows the options in a
 * plain list dialog and hands the tapped row (index and text) to the OnOptionPickListener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

public class OptionPicker {
    private final Activity activity;
    private final String[] options;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, List<String> options) {
        this.activity = activity;
        this.options = options.toArray(new String[0]);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(options, (dialog, which) -> {
                    if (onOptionPickListener != null) {
                        onOptionPickListener.onOptionPicked(which, options[which]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static abstract class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }
}
