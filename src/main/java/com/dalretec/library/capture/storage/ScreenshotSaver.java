/*
 * Writes a captured bitmap to a timestamped JPEG in a Dalretec folder and reports the file's Uri
 * through SaveCallback. getScreenshotDirectory uses the app's external files directory when one
 * exists and storage is mounted, and otherwise the internal files directory. save builds the file
 * inside that folder.
 */
package com.dalretec.library.capture.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.dalretec.library.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public  class ScreenshotSaver {

    /**
     * @param context application context
     * @return Directory to store the screenshots.
     */

    public static File getScreenshotDirectory(@NonNull Context context) {
        String path;
        //check for external directory
        if (context.getExternalFilesDir(null) != null &&
                (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) {
            // We can read and write the media
            try {
                path = context.getExternalFilesDir(null).getAbsolutePath();
            } catch (NullPointerException e) { //external file dir is not available on some systems
                path = getFallbackDirectory(context);
            }
        } else {
            path = getFallbackDirectory(context);
        }
        // The subfolder is appended to whichever base path was chosen, so external and internal
        // saves use the same layout.
        File directory = new File(path + "/Dalretec/");
        if (!directory.exists()) {
            directory.mkdir();
            // A .nomedia marker tells the Android media scanner to skip this folder. It is created
            // only when the folder is first made, and a failure to create it is printed but not
            // raised.
            final File nomediafile = new File(directory, ".nomedia");
            try {
                nomediafile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory;

    }

    private static String getFallbackDirectory(Context context) {
        // If we can't access the external storage directory, use an internal one.
        Logger.logInfo(ScreenshotSaver.class,"External storage not available,saving file to internal storage.");
        return context.getFilesDir().getAbsolutePath();
    }


    public static void save(final Bitmap bitmap, final Context context, final SaveCallback callback) {

        final File screenshotDir = getScreenshotDirectory(context);
        // The name is built from the current time in milliseconds, e.g. 123 gives bug_123_.jpg.
        final File localFile = new File(screenshotDir, "bug_" + System.currentTimeMillis() + "_.jpg");

        String activePath = localFile.toString();

        Logger.logVerbose(ScreenshotSaver.class,"image path:" + activePath);

        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(localFile));

            // Quality 100 is the highest JPEG setting. The stream is flushed and closed before the
            // Uri is reported, so the file is complete when the caller reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();
            outputStream.close();

            Uri uri = Uri.fromFile(localFile);
            if (localFile !=null) {
                callback.onSuccess(uri);
            } else {
                callback.onError(new Throwable("ScreenShot Uri equal null"));
            }

        } catch (IOException e) {
            // Only IOException is caught here. The stream, if it was opened, is closed, and the
            // original exception goes to onError. Any other exception from compress or from the
            // callback reaches the caller of save.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closing) {
                    // already failing: the first error is the one reported
                }
            }
            callback.onError(e);
        }

    }

    public interface SaveCallback {
        void onSuccess(Uri path);

        void onError(Throwable e);
    }
}
