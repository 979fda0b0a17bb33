/*
 * Stores one email under the key "email" in the private "dalretec" preferences file and reads it
 * back, giving null when nothing was saved.
 */
package com.dalretec.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalretec.library.Dalretec;

/**
 * Remembers the last valid email the user sent feedback with.
 */
public class EmailPrefs {

    /**
     * Looked up on each call through Dalretec.getApplication, so Dalretec.start must have run
     * first.
     */
    private SharedPreferences prefs() {
        return Dalretec.getApplication().getSharedPreferences("dalretec", Context.MODE_PRIVATE);
    }

    public String getSavedEmail() {
        return prefs().getString("email", null);
    }

    public void saveEmail(String email) {
        prefs().edit().putString("email", email).apply();
    }
}
