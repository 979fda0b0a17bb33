/*
 * Singleton that remembers the latest activity passed to getInstance and wraps one capture of it
 * in a Request. ScreenshotService produces the bitmap as an Rx observable, and Request.execute
 * reports onStart first, then turns each value or error into ScreenshotCallback calls.
 */
package com.dalretec.library.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalretec.library.screenshot.callback.ScreenshotCallback;
import com.dalretec.library.screenshot.core.ScreenshotService;

import rx.functions.Action1;

/**
 * 截图入口
 * Takes screenshots of the activity it was last given, through ScreenshotService.
 */
public final class ScreenshotManager {

    private static ScreenshotManager instance;
    private final ActivityReference activityReference = new ActivityReference();
    private final ScreenshotService screenshotService = new ScreenshotService();

    private ScreenshotManager() {
    }

    public static ScreenshotManager getInstance(Activity activity) {
        // Lazy creation without locking; every call, the first included, replaces the stored
        // activity, so requests capture the activity passed last.
        if (instance == null) {
            instance = new ScreenshotManager();
        }
        instance.activityReference.setActivity(activity);
        return instance;
    }

    public Request createRequest() {
        // The activity is read now, so a later getInstance call with another activity does not
        // change this request.
        return new Request(activityReference.getActivity());
    }

    /**
     * One capture. It runs on the calling thread, which must be the UI thread.
     */
    public final class Request {
        private final Activity activity;

        private Request(Activity activity) {
            this.activity = activity;
        }

        public void execute(final ScreenshotCallback callback) {
            callback.onStart();
            // onSuccess runs for each bitmap the observable emits and onError for its failure;
            // completion is not reported.
            screenshotService.capture(activity, null).subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    callback.onSuccess(bitmap);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    callback.onError(error);
                }
            });
        }
    }
}
