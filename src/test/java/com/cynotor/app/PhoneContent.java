package com.cynotor.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * What a phone's media store or contacts app serves for a picked item: the row its content Uri gives to a query (the
 * columns asked for) and, for a picture or video, the file it opens. Rows are added by the driver as a user picks them.
 */
public class PhoneContent extends ContentProvider {
    private final Map<Uri, Map<String, Object>> rows = new HashMap<>();
    private final Map<Uri, File> files = new HashMap<>();

    /** Serves a new row under {@code base} (a collection's Uri), and the file when given; its Uri. */
    Uri add(Uri base, Map<String, Object> row, File file) {
        Uri uri = Uri.withAppendedPath(base, String.valueOf(rows.size() + 1));
        row.put("_id", rows.size() + 1);
        rows.put(uri, row);
        if (file != null) {
            files.put(uri, file);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String, Object> row = rows.get(uri);
        if (row == null) {
            return null;
        }
        String[] columns = projection != null ? projection : row.keySet().toArray(new String[0]);
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = row.get(columns[i]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
