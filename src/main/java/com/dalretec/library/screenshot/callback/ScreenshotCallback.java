/*
 * Receives the start, the resulting bitmap, or the failure of a screenshot capture.
 */
package com.dalretec.library.screenshot.callback;

import android.graphics.Bitmap;

public interface ScreenshotCallback {
    void onStart();
    void onSuccess(Bitmap screenShot);
    void onError(Throwable error);
}
