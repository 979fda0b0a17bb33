package com.dalretec.library.screenshot.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import rx.Observable;

/**
 * Service to capture screenshots.
 *
 */
public class ScreenshotService {

    /**
     * Create an observable that captures an screenshot.
     * @return An Observable that provides a Bitmap of the capture.
     */
    public Observable<Bitmap> capture(@NonNull final Activity activity, final View[] ignoreViews) {
        // Nothing is rendered until the returned Observable is subscribed, because it is built
        // with defer.
        return ScreenshotObservables.capture(activity,ignoreViews);
    }
}
