/*
 * The path is decoded in doInBackground, and onPostExecute, on the UI thread, sets the result on
 * the view before telling the listener.
 */
package com.dalretec.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Decodes an image file off the UI thread and puts it into an ImageView.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;
    private final OnImageLoadedListener listener;

    public ImageLoadTask(ImageView imageView, OnImageLoadedListener listener) {
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        // Only the first path is used; decodeFile returns null for a missing or undecodable file,
        // and that null then clears the view.
        return BitmapFactory.decodeFile(paths[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        listener.onImageLoaded();
    }

    public interface OnImageLoadedListener {
        void onImageLoaded();
    }
}
