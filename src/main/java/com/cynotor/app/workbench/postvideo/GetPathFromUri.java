/*
 * Static helper: getPath checks the Uri's scheme and document authority in turn, and each document
 * or content branch goes through dataColumn, which reads the _data column of the first matching
 * row. A null Uri gives an empty string, not null.
 */
package com.cynotor.app.workbench.postvideo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选择视频返回的 Uri 转成本地文件路径：file:// 直接取路径，文档和媒体库的 content:// 查其文件路径，查不到时返回 Uri 的路径
 */
public class GetPathFromUri {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest", e.g. "primary:DCIM/a.mp4" splits into
            // "primary" and "DCIM/a.mp4", which the next branch appends to the external storage
            // directory.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1
                    && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    String path = dataColumn(context, content, null, null);
                    return path != null ? path : uri.getPath();
                } catch (NumberFormatException e) {
                    return split.length > 1 ? split[1] : uri.getPath();
                }
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // For "video:57" this queries the video table for _id 57; if no row matches, null
                // is returned with no fallback to the Uri path.
                return dataColumn(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = dataColumn(context, uri, null, null);
            return path != null ? path : uri.getPath();
        }
        return uri.getPath();
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the column is absent; that, like any other
                // runtime error from the query, is caught and returned as null, and the cursor is
                // closed in every case.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
