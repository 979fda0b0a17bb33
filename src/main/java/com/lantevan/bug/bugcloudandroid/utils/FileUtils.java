/*
 * Resolves image Uris to file paths by reading the media store's DATA column, and names a
 * timestamped JPEG file in the public pictures folder for a camera shot. Each getRealPathFromURI
 * variant ends in getDataColumn. Only the API19 one handles file Uris and document Uris, turning a
 * document id into a query on the external images table.
 */
package com.lantevan.bug.bugcloudandroid.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片 Uri 转文件路径，拍照文件
 */
public class FileUtils {

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri) {
        return getDataColumn(context, contentUri, null, null);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        return getDataColumn(context, contentUri, null, null);
    }

    // 4.4 起相册可能返回 document Uri("image:123")，要回到媒体库按 id 查
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        // A file Uri already carries its path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The document id has the form type:id, and the part after the colon is the media row
            // id used in the selection.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        return getDataColumn(context, uri, null, null);
    }

    // 拍照保存的文件，放在公共图片目录
    public static File createImageFile() {
        // Locale.US keeps the digits ASCII whatever the device locale is. Two calls within the
        // same second give the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        // The File is only named here; nothing is created on disk.
        return new File(storageDir, "JPEG_" + timeStamp + ".jpg");
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        // Only the DATA column is requested. A null cursor or no matching row leaves the result
        // null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed on both the match and no-match paths.
            cursor.close();
        }
        return path;
    }
}
