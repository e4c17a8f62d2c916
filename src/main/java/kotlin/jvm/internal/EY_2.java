package kotlin.jvm.internal;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import core.CoreContext;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The app's small static helpers that its release build gathered into one class under this name
 * (MAPPING.md: no library class): media-type and path checks, number texts, the download and
 * offline-resource paths, Base64, the paging log and a short toast.
 */
public final class EY_2 {

    private static final String PAGING_TAG = "Paging";

    private EY_2() {
    }

    /** Whether the mime type is a video type. */
    public static boolean aGb(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** Whether the mime type is an image type. */
    public static boolean aDy(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /** Whether the path is a content Uri. */
    public static boolean ayx(String path) {
        return path != null && path.startsWith("content://");
    }

    /** Whether the path is a web address. */
    public static boolean ax0(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** Whether a screen position holds both its coordinates. */
    public static boolean iZ(int[] position) {
        return position != null && position.length >= 2;
    }

    /** Whether a seat position holds both its coordinates. */
    public static boolean aOY(int[] position) {
        return iZ(position);
    }

    /** A count with its thousands grouped: 1234567 gives "1,234,567". */
    public static String bg2(Number value) {
        return NumberFormat.getIntegerInstance(Locale.US).format(value == null ? 0L : value.longValue());
    }

    /** A short count: 999 stays, 1500 gives "1.5K", 2000000 gives "2M". */
    public static String bbu(Number value) {
        long count = value == null ? 0L : value.longValue();
        if (Math.abs(count) < 1000L) {
            return Long.toString(count);
        }
        if (Math.abs(count) < 1000000L) {
            return bhz(count / 1000.0) + "K";
        }
        return bhz(count / 1000000.0) + "M";
    }

    /** A multiplier with one decimal at most and no trailing zero: 2.0 gives "2", 1.25 gives "1.3". */
    public static String bhz(Number value) {
        double number = value == null ? 0.0 : value.doubleValue();
        return new BigDecimal(number).setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The Base64 text (no line breaks) of the bytes; null gives an empty text. */
    public static String Kw(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Shows the text as a short toast. */
    public static void bb1(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Whether the paging log writes messages of this level. */
    public static boolean aJX(int level) {
        return Log.isLoggable(PAGING_TAG, level);
    }

    /** Writes a paging log message at the level. */
    public static void aUw(int level, String message) {
        Log.println(level, PAGING_TAG, message);
    }

    /** The file that the download cache keeps for the url (it may not exist yet), or null for no url. */
    public static File QV(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String extension = app.download.DownloadKeysKt.downloadExtension(url);
        return new File(app.download.DownloadCacheDirKt.ensureCacheDir(extension)
                + app.download.DownloadKeysKt.downloadKey(url) + "." + extension);
    }

    private static File offlineRoot() {
        return new File(CoreContext.getApplication().getFilesDir(), "offline");
    }

    /** The folder of the server-rendered pages. */
    public static File asZ() {
        return new File(offlineRoot(), "ssr");
    }

    /** The path of a server-rendered page kept under its file name. */
    public static String anr(String fileName) {
        return new File(asZ(), fileName).getAbsolutePath();
    }

    /** The folder of the offline resources of one type. */
    public static File ajF(int type) {
        return new File(offlineRoot(), String.valueOf(type));
    }

    /** The path of an offline resource package of one type, under its name (its md5 and suffix). */
    public static String ag2(int type, String name) {
        return new File(ajF(type), name).getAbsolutePath();
    }

    /** Sends a built diagnostics report (app.report.ReportEvent.build): running it saves it. */
    public static void a2H(Runnable report) {
        report.run();
    }
}
