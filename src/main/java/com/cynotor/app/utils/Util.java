/*
 * Turns a content or file Uri, such as one returned by a picker, into an absolute filesystem path.
 * Document Uris from the external-storage, downloads and media providers are first rewritten in
 * one of three ways: into a direct path, into a downloads content Uri, or into a MediaStore table
 * Uri plus an _id selection. Content Uris are then queried for the DATA column, file Uris return
 * their path, and anything else yields null.
 */
package com.cynotor.app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * 由选择器返回的 Uri 取本地文件路径
 */
public class Util {

    /**
     * @return 文件绝对路径；取不到时为 null
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if (uri == null) {
            return null;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            // docId has the form volume:relative path, so "primary:DCIM/a.jpg" becomes the
            // external storage directory plus "/DCIM/a.jpg". A docId without a colon yields the
            // directory with a trailing slash.
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // Strips the 4-character "raw:" prefix, which leaves a filesystem path.
                    return docId.substring(4);
                }
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                } catch (NumberFormatException e) {
                    // A non-numeric id cannot become a downloads row Uri, so no path is returned.
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                if ("image".equals(split[0])) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                // The part after the colon is the row _id in the chosen MediaStore table.
                selectionArgs = new String[]{split.length > 1 ? split[1] : ""};
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    return cursor.getString(index);
                }
            } catch (Exception e) {
                // Any query failure, including a missing DATA column, returns null, and the
                // finally block still closes the cursor.
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
