/*
 * Takes a screenshot of an activity and stores it as an image file, then reports the file's Uri or
 * a failure through CaptureCallback. The capture runs as a ScreenshotManager request. Its bitmap
 * goes to ScreenshotSaver, and both outcomes of the save are passed on unchanged to the caller's
 * callback.
 */
package com.dalretec.library.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalretec.library.capture.storage.ScreenshotSaver;
import com.dalretec.library.logging.Logger;
import com.dalretec.library.screenshot.ScreenshotManager;
import com.dalretec.library.screenshot.callback.EmptyScreenshotCallback;
import com.dalretec.library.util.OrientationLocker;

public class ScreenshotCapture {

    //actual screnshot result callback to implement on caller
    public interface CaptureCallback{
        void onSuccess(Uri uri);
        void onError(Throwable throwable);
    }

    /**
     * Synchronized on the ScreenshotCapture class, so concurrent calls start their requests one at
     * a time. callback must be non-null, because every result path calls it without a check.
     */
    public synchronized static void capture(final Activity activity, final CaptureCallback callback) {
        long screenshotTimestamp = System.currentTimeMillis();
        Logger.logVerbose(ScreenshotCapture.class, "start capture screeenshot, time in MS:" + screenshotTimestamp);

        // A null or finishing activity ends the call here, with no callback at all and without
        // locking orientation.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        //Lock orientation before capturing image
        OrientationLocker.lockOrientation(activity);

        ScreenshotManager screenshotManager = ScreenshotManager.getInstance(activity);
        screenshotManager.createRequest().execute(new EmptyScreenshotCallback() {

            @Override
            public void onSuccess(final Bitmap bitmap) {
                ScreenshotSaver.save(bitmap, activity.getApplicationContext(), new ScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSuccess(final Uri path) {
                        callback.onSuccess(path);
                    }
                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
            }

            // Capture errors reach the caller's onError too, as save failures do.
            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });

    }


}
