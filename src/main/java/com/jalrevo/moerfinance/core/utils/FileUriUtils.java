package com.jalrevo.moerfinance.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris of the app's files that other apps (installer, camera, cropper) are handed.
 */
public class FileUriUtils {

    /** The authority of the FileProvider in the manifest. */
    public static final String AUTHORITY = "com.jalrevo.moerfinance.fileprovider";

    /**
     * A content Uri of the app's FileProvider for the file; the intent, when given, may read it.
     */
    public static Uri getFileUri(Context context, Intent intent, File file) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }

    /**
     * Where the camera writes a photo to the file: its new entry in the media store, or the
     * file's provider Uri when the store takes none.
     */
    public static Uri insertImageUri(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Logger.error("FileUriUtils", "insertImageUri: " + e.getMessage());
        }
        return uri != null ? uri : getFileUri(context, null, file);
    }

    /** The file path behind a file or media Uri, or null when it has none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Logger.error("FileUriUtils", "getRealPathFromUri: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
