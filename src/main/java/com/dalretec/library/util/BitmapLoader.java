/*
 * Starts an ImageLoadTask that decodes the file at path into imageView, then calls the listener.
 */
package com.dalretec.library.util;

import android.widget.ImageView;

public class BitmapLoader {

    public static void loadImage(String path, ImageView imageView, ImageLoadTask.OnImageLoadedListener listener) {
        new ImageLoadTask(imageView, listener).execute(path);
    }
}
