package com.alnolia.videosinfantiles.Herramientas;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtils {

    /**
     * The file-system path of a picked file: a file:// URI's own path, or for a content:// URI the
     * path in MediaStore's DATA column. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the DATA column is asked for; if the cursor lacks it, getColumnIndexOrThrow
                // throws instead of giving null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                // A null or empty cursor falls through to null.
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } finally {
                // The finally block closes the cursor even when reading it throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
