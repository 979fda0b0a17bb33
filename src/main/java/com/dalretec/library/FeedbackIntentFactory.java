/*
 * Builds the Intent that opens FeedBackAcitivty from the given activity, with the screenshot URI
 * in the "uri" extra.
 */
package com.dalretec.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FeedbackIntentFactory {

    public static Intent createIntent(Activity from, Uri uri) {
        Intent intent = new Intent(from, FeedBackAcitivty.class);
        intent.putExtra("uri", uri);
        return intent;
    }
}
