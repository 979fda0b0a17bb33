/*
 * Wraps ScreenshotRenderer in an RxJava Observable that emits one bitmap, or fails with
 * InvalidActivitySizeException when rendering returns null.
 */
package com.dalretec.library.screenshot.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalretec.library.screenshot.exception.InvalidActivitySizeException;

import rx.Observable;
import rx.functions.Func0;

public final class ScreenshotObservables {

    @NonNull
    public static Observable<Bitmap> capture(@NonNull final Activity activity, @NonNull final View[] ignoreVIews) {
        // defer runs the rendering at each subscription rather than when capture is called, so
        // every subscriber gets a fresh screenshot, taken on the subscribing thread.
        return Observable.defer(new Func0<Observable<Bitmap>>() {

            @Override
            public Observable<Bitmap> call() {
                return captureOrError();
            }


            public Observable<Bitmap> captureOrError() {
                Bitmap bitmap = ScreenshotRenderer.render(activity,ignoreVIews);
                return bitmap != null ? Observable.just(bitmap) :
                        Observable.<Bitmap>error(new InvalidActivitySizeException());
            }
        });
    }

}
