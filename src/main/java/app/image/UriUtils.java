/*
 * Resolves a Uri to a file path string. Document URIs are sorted by authority: they lead either to
 * a path built under the external storage directory or to a content query. Other URIs are sorted
 * by scheme. Every query goes through getDataColumn, which reads a single column from the first
 * matching row, and any case left unresolved returns null.
 */
package app.image;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * UriUtils. Methods that resolve a URI to a file path.
 */

public final class UriUtils {
    public static final SimpleDateFormat dateFormat  =
            new SimpleDateFormat(AppHelper.decode(""));

    // Getting the file path from the uri.
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (AppHelper.decode("").equals(uri.getAuthority())) {
                // The document id is split into a type prefix and a remainder. Only a matching
                // type yields a path, made by joining the storage root, a separator and the
                // remainder.
                String[] split = DocumentsContract.getDocumentId(uri).split(AppHelper.decode(""));
                String type = split[0];
                if (AppHelper.decode("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() +
                            AppHelper.decode("") + split[1];
                }
            }
            else if (AppHelper.decode("").equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(id)) {
                    try {
                        // Here the whole document id must be numeric, because it is appended as a
                        // row id to a parsed base Uri. A non-numeric id is logged and falls
                        // through to return null.
                        return getDataColumn(context, ContentUris.withAppendedId(Uri.parse(
                                AppHelper.decode("")), Long.valueOf(id)), null, null);
                    } catch (NumberFormatException e) {
                        Log.i(AppHelper.decode(""), e.getMessage());
                    }
                }
            }
            else if (AppHelper.decode("").equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(AppHelper.decode(""));
                String type = split[0];
                Uri contentUri = null;

                // The type picks the images, video or audio collection, and an unmatched type
                // leaves contentUri null. The remainder of the document id is bound as the single
                // selection argument.
                if (AppHelper.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (AppHelper.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (AppHelper.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                AppHelper.decode("");
                final String selection = AppHelper.decode("");
                String[] selectionArgs = new String[] { split[1] };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (AppHelper.decode("").equalsIgnoreCase(uri.getScheme())) {
            if (AppHelper.decode("").equals(uri.getAuthority())) {
                // For this one authority the last path segment is returned directly, with no
                // query.
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        }
        else if (AppHelper.decode("").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String getDataColumn(Context context, Uri uri,
                String selection, String[] selectionArgs) {
        Cursor cursor = null;
        AppHelper.decode("");
        final String[] projection = { AppHelper.decode("") };

        try {
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            // Only the first row is read. A null cursor or an empty result falls through to return
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(AppHelper.decode(""));
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the query or the column lookup is logged and the
            // method returns null. The finally block closes the cursor on every path.
            Log.i(AppHelper.decode(""), String.format(Locale.getDefault(),
                    AppHelper.decode(""), e.getMessage()));
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
