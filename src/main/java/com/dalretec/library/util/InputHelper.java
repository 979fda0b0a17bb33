package com.dalretec.library.util;

import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class InputHelper {

    /**
     * Makes the field a multi-line text box and puts the cursor in it.
     */
    public static void setUp(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.requestFocus();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
