/*
 * Saves an image stream into the shared Pictures collection through MediaStore and returns the new
 * content Uri, or null when no entry can be created or opened. saveFile opens a file and passes
 * its stream to saveStream. saveStream builds the ContentValues, inserts the row, copies the bytes
 * and then calls markPublished. The insert goes one of two ways: on API 29+ into a named volume
 * with a flag column set to 1, and below 29 under an absolute path whose name is made unique.
 * findMediaUri is used only on the older path, to detect name clashes. Checked exceptions escape
 * unwrapped through sneakyThrow.
 */
package app.jsbridge.command;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.strings.StringUtils2;

import app.converter.ValueHolder;
import app.text.AppHelper;
import app.shim.ServiceLoaderUtils;
import app.log.ComposeUtils;
import bridge.LogFacade;
import kotlin.io.FilesKt;
import logging.ErrorLogHelper2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.Locale;

public final class MediaSaver {
    /**
     * The standard Pictures directory name. It is a ContentValues value in the API 29+ insert and
     * the public folder that is created below 29.
     */
    public static final String DIRECTORY = Environment.DIRECTORY_PICTURES;

    /**
     * Finishes an entry after its bytes are written. Below API 29 it stores finalFile's byte
     * length (skipped when finalFile is null), updates the row and broadcasts an intent carrying
     * the uri. On 29+ it only resets to 0 the integer column that saveStream set to 1 at insert.
     * saveStream passes a File only on the pre-29 path, so on 29+ finalFile is null.
     */
    public static final void markPublished(
        Uri uri,
        Context context,
        ContentResolver contentResolver,
        File finalFile
    ) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT < 29) {
            if (finalFile != null) {
                values.put(AppHelper.removeMarkers("_si(ze"), Long.valueOf(finalFile.length()));
            }
            contentResolver.update(uri, values, null, null);
            context.sendBroadcast(new Intent(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..ME/DIA0_SC1ANN2ER_3SCA4N_F5ILE"), uri));
        } else {
            values.put(AppHelper.removeMarkers("is_(pen)din*g"), Integer.valueOf(0));
            contentResolver.update(uri, values, null, null);
        }
    }

    // Returns null on API 29+, or if MediaStore has no entry for the path.
    public static final Uri findMediaUri(
        ContentResolver contentResolver,
        String filePath
    ) {
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }

        File file = new File(filePath);
        // A readable file already on disk counts as a hit without any query. A non-null result
        // therefore means either a file exists at the path or a media row matches it.
        if (file.canRead() && file.exists()) {
            LogFacade.INSTANCE.v(AppHelper.removeMarkers("Com(man)dSa*veI+mag,e"),
                    ServiceLoaderUtils.buildLabel("que(ry:) pa*th:+ ", new StringBuilder(), filePath, " ex(ist)s"));
            return Uri.fromFile(file);
        }

        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Queries the images collection for rows whose path column equals filePath. Only the first
        // row is used.
        Cursor sCursor = contentResolver.query(
                collection,
                new String[]{AppHelper.removeMarkers("_id"), AppHelper.removeMarkers("_da(ta")},
                AppHelper.removeMarkers("_da(ta )== *?"),
                new String[]{filePath},
                null
        );
        if (sCursor != null) {
            Closeable closeable = sCursor;
            Cursor cursor = (Cursor) closeable;
            Uri uri = null;
            try {
                if (cursor.moveToNext()) {
                    // The row id is appended to the collection Uri to form the item's content Uri.
                    uri = ContentUris.withAppendedId(collection, cursor.getLong(cursor.getColumnIndexOrThrow(AppHelper.removeMarkers("_id"))));
                    LogFacade.INSTANCE.v(AppHelper.removeMarkers("Com(man)dSa*veI+mag,e"), AppHelper.removeMarkers("que(ry:) pa*th:+ ") + filePath + AppHelper.removeMarkers(" ex(ist)s u*ri:+ ") + uri);
                }
            } catch (Throwable th) {
                // On failure the cursor is closed with the throwable attached, then the throwable
                // is rethrown. On success it is closed at the next step with null.
                AppHelper.closeSuppressed(closeable, th);
                throw th;
            }
            AppHelper.closeSuppressed(closeable, null);
            return uri;
        }
        return null;
    }

    /**
     * Save a file to the public Pictures folder.
     */
    public static final Uri saveFile(Context context, String str, File file) {
        try {
            // A missing or unreadable file returns null before MediaStore is touched. str is used
            // as the display filename, not the source file's own name.
            if ((!file.canRead()) || (!file.exists()))
                return null;

            FileInputStream fis = new FileInputStream(file);
            Uri uri;
            try {
                uri = saveStream(context, fis, str);
            } catch (Throwable th) {
                AppHelper.closeSuppressed(fis, th);
                throw th;
            }
            AppHelper.closeSuppressed(fis, null);
            return uri;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Save a file stream to the public Pictures folder.
     */
    public static final Uri saveStream(
        Context context,
        FileInputStream inputStream,
        String filename
    ) {
        // Works in three stages: build and insert the row, open an output stream on the returned
        // Uri, then copy and publish. It returns null if the insert yields no Uri or no output
        // stream can be opened.
        try {
            Uri uri;
            ContentResolver contentResolver = context.getContentResolver();

            // Carries the pre-29 target File to markPublished. It stays null on API 29+.
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.value = null;

            File file;
            ContentValues contentValues = new ContentValues();
            {
                // Lower-casing with Locale.ROOT makes the suffix match independent of the device
                // locale, so a name ending in upper case matches the same branch as lower case.
                // Four suffix groups are checked. With no match, no type value is put.
                String lowerCase = filename.toLowerCase(Locale.ROOT);
                String mimeTypeKey = null;
                if (StringUtils2.endsWith(lowerCase, AppHelper.removeMarkers(".pn(g"), false)) {
                    mimeTypeKey = AppHelper.removeMarkers("ima(ge/)png");
                } else if (StringUtils2.endsWith(lowerCase, AppHelper.removeMarkers(".jp(g"), false) || StringUtils2.endsWith(lowerCase, AppHelper.removeMarkers(".jp(eg"), false)) {
                    mimeTypeKey = AppHelper.removeMarkers("ima(ge/)jpe*g");
                } else if (StringUtils2.endsWith(lowerCase, AppHelper.removeMarkers(".we(bp"), false)) {
                    mimeTypeKey = AppHelper.removeMarkers("ima(ge/)web*p");
                } else if (StringUtils2.endsWith(lowerCase, AppHelper.removeMarkers(".gi(f"), false)) {
                    mimeTypeKey = AppHelper.removeMarkers("ima(ge/)gif");
                }
                String mimeType = mimeTypeKey;
                if (mimeType != null) {
                    contentValues.put(AppHelper.removeMarkers("mim(e_t)ype"), mimeType);
                }

                // Converts milliseconds to whole seconds by integer division, so 12,345 ms becomes
                // 12. The same value goes into both timestamp columns.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                contentValues.put(AppHelper.removeMarkers("dat(e_a)dde*d"), Long.valueOf(currentTimeMillis));
                contentValues.put(AppHelper.removeMarkers("dat(e_m)odi*fie+d"), Long.valueOf(currentTimeMillis));
                // API 29+ branch. It puts the filename, DIRECTORY and a flag of 1, then inserts
                // into a named volume's images collection. No File is involved, so valueHolder
                // stays null.
                if (Build.VERSION.SDK_INT >= 29) {
                    contentValues.put(AppHelper.removeMarkers("_di(spl)ay_*nam+e"), filename);
                    contentValues.put(AppHelper.removeMarkers("rel(ati)ve_*pat+h"), DIRECTORY);
                    contentValues.put(AppHelper.removeMarkers("is_(pen)din*g"), Integer.valueOf(1));
                    Uri contentUri = MediaStore.Images.Media.getContentUri(AppHelper.removeMarkers("ext(ern)al_*pri+mar,y"));
                    uri = contentResolver.insert(contentUri, contentValues);
                } else {
                    File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(DIRECTORY);
                    // If the public directory neither exists nor can be created, it logs and
                    // leaves uri null, which leads to a null return below.
                    if (externalStoragePublicDirectory.exists() || externalStoragePublicDirectory.mkdirs()) {
                        int i = 1;
                        file = new File(externalStoragePublicDirectory, filename);
                        // Splits the name into a base and an extension so numbered variants keep
                        // the extension. The counter starts at 1 and rises by one for each clash.
                        String baseName = FilesKt.getNameWithoutExtension(file);
                        String substringAfterLast = StringUtils2.extensionOf(file.getName(), "");
                        uri = findMediaUri(contentResolver, file.getAbsolutePath());
                        // Append "(n)" until the name is not taken
                        while (uri != null) {
                            StringBuilder append = ErrorLogHelper2.appendChar(baseName, '(');
                            int id2 = i + 1;
                            String sb = append.append(i).append(AppHelper.removeMarkers(").")).append(substringAfterLast).toString();
                            file = new File(externalStoragePublicDirectory, sb);
                            uri = findMediaUri(contentResolver, file.getAbsolutePath());
                            i = id2;
                        }
                        contentValues.put(AppHelper.removeMarkers("_di(spl)ay_*nam+e"), file.getName());
                        String absolutePath = file.getAbsolutePath();
                        LogFacade.INSTANCE.v(AppHelper.removeMarkers("Com(man)dSa*veI+mag,e"), AppHelper.removeMarkers("sav(e f)ile*: ") + absolutePath);
                        // The final unique name and its absolute path go into the row. valueHolder
                        // gets the File so markPublished can record its length.
                        contentValues.put(AppHelper.removeMarkers("_da(ta"), absolutePath);
                        valueHolder.value = file;
                        Uri contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        uri = contentResolver.insert(contentUri2, contentValues);
                    } else {
                        LogFacade.INSTANCE.e("508b525", "b5ab2");
                        uri = null;
                    }
                }
            }
            // Covers both a failed insert and the pre-29 directory failure. In either case nothing
            // is opened or copied.
            if (uri == null) {
                LogFacade.INSTANCE.w("508b525", "ba5f0");
                return null;
            }

            OutputStream outputStream = null;
            try {
                // A FileNotFoundException is logged and leaves outputStream null, which turns into
                // a null return.
                outputStream = contentResolver.openOutputStream(uri);
            } catch (FileNotFoundException e) {
                LogFacade.INSTANCE.e("508b525", "bfd027d9f" + e);
            }

            if (outputStream == null) {
                return null;
            }

            OutputStream fos = outputStream;
            try {
                // The inner block closes the input stream and the outer block closes the output
                // stream, each attaching any failure. markPublished runs after the copy but before
                // either stream is closed.
                try {
                    ComposeUtils.copyStream(inputStream, fos);
                    markPublished(uri, context, contentResolver, (File) valueHolder.value);
                } catch (Throwable th) {
                    AppHelper.closeSuppressed(inputStream, th);
                    throw th;
                }
                AppHelper.closeSuppressed(inputStream, null);
            } catch (Throwable th) {
                AppHelper.closeSuppressed(outputStream, th);
                throw th;
            }
            AppHelper.closeSuppressed(outputStream, null);

            return uri;
        } catch (Throwable th) {
            // Rethrows any throwable unchanged, including checked ones, through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable object is rethrown as
        // is. The RuntimeException return type lets callers write throw sneakyThrow(th) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
