package hWJ;

import android.content.Context;
import android.util.Log;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/*
 * Stands in for hWJ.a8f, a class that the shrinker made out of outlined code and parked in the
 * kotlinx.coroutines package: no library class carries these members. Written from its callers.
 */
public final class a8f {
    /** Set once by DatingApplication at start-up. */
    public static Object is;

    /** The app's storage root path: its external files directory, or its internal files directory when there is none. */
    public static String is(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /** Logs msg under tag. */
    public static void iZ(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The text of the file at path; an empty string when there is no such file or it can't be read. */
    public static String Fv(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return FilesKt.readText(file, Charsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
