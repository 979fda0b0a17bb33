/*
 * ScreenshotCallback that does nothing, for callers that need no notice of start, result or error.
 */
package com.dalretec.library.screenshot.callback;

import android.graphics.Bitmap;

public class EmptyScreenshotCallback implements ScreenshotCallback {

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Bitmap screenShot) {

    }

    @Override
    public void onError(Throwable error) {

    }
}
