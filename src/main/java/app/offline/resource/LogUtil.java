package app.offline.resource;

import android.os.Bundle;
import android.util.Log;
import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import androidx.camera.core.impl.ImageReaderProxy;
import app.fileutil.LogWriter;
import app.notify.AnchorChangeAvatarNotifyType;
import app.fileutil.ParamMap;
import app.text.AppHelper;
import com.google.protobuf.CodedOutputStream;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import java.util.List;
import java.util.Stack;

/**
 * Static helpers that pass a constant through AppHelper.removeMarkers and combine it with logging,
 * parameter maps or bundles. It is also a Consumer that acquires an image and closes it straight
 * away.
 */
public final class LogUtil implements ImageReaderProxy.OnImageAvailableListener {

    /** Appends the value, then the label with its markers removed (data-class toString outline). */
    public static void appendValue(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    /** Appends the value and the closing character, then gives the whole text. */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static String appendLast(StringBuilder sb, Object value, char close) {
        return appendAndClose(sb, value, close);
    }

    public static void logWarning(String str, String str2, String str3) {
        AppLogger.info(str3, AppHelper.removeMarkers(str).concat(str2));
    }

    public static StringBuilder logToRemote(String str, AnchorChangeAvatarNotifyType notifier, int i, String str2, String str3) {
        notifier.send(i, str2, str3, AppHelper.removeMarkers(str));
        return new StringBuilder();
    }

    /**
     * A null th.getMessage() is appended as the text "null".
     */
    public static void logError(String str, StringBuilder sb, Throwable th, AppLogger appLogger, String str2) {
        sb.append(AppHelper.removeMarkers(str));
        sb.append(th.getMessage());
        appLogger.error(str2, sb.toString());
    }

    /**
     * The same line for callers that hold Logger itself rather than AppLogger (which only forwards
     * to Logger).
     */
    public static void logError(String str, StringBuilder sb, Throwable th, app.audio2.Logger logger, String str2) {
        sb.append(AppHelper.removeMarkers(str));
        sb.append(th.getMessage());
        logger.error(str2, sb.toString());
    }

    /**
     * Solves f*f2 + f4*x = f3 for x. Example: f=1, f2=2, f3=10, f4=4 gives (10-2)/4 = 2. A zero f4
     * yields infinity or NaN by float division, not an exception.
     */
    public static float solveLinear(float f, float f2, float f3, float f4) {
        return (f3 - f * f2) / f4;
    }

    public static int sumWithSize(int i, int i2, int i3) {
        // Only i goes through computeUInt32SizeNoTag; i2 and i3 are added as is, and int overflow wraps
        // silently.
        return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3;
    }

    /**
     * The value is stored as its decimal text, for example 42L as "42". The returned string is
     * unrelated to the map.
     */
    public static String putLongParam(long value, ParamMap params, String key, String str) {
        params.put(key, String.valueOf(value));
        return AppHelper.removeMarkers(str);
    }

    /** Puts the value under key as decimal text and hands back the next key (ListFormatter.putLongAndGet). */
    public static String putLongAndGet(long value, EventRecord record, String key, String str) {
        return ListFormatter.putLongAndGet(value, record, key, str);
    }

    public static String putCallTagId(CallExtraInfo info, ParamMap params, String key, String str) {
        params.put(key, info.getCallTagId());
        return AppHelper.removeMarkers(str);
    }

    /** Puts value under key and hands back the next key, so puts can be chained. */
    public static String logAndGet(String value, ParamMap params, String key, String nextKey) {
        params.put(key, AppHelper.removeMarkers(value));
        return AppHelper.removeMarkers(nextKey);
    }

    public static String logAndDecode(String str, LogWriter writer, String tag, String str2) {
        writer.log(tag, AppHelper.removeMarkers(str));
        return AppHelper.removeMarkers(str2);
    }

    /**
     * A null argument contributes the text "null".
     */
    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * sb is changed in place, and the result is the builder's whole content, not only what was
     * appended.
     */
    public static String appendListAndChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static Stack debugLogNewStack(String str, String tag) {
        Log.d(tag, AppHelper.removeMarkers(str));
        return new Stack<>();
    }

    /**
     * Only the keys pass through removeMarkers; the values are stored as given.
     */
    public static void putTwoStrings(String key1, Bundle bundle, String value1, String key2, String value2) {
        bundle.putString(AppHelper.removeMarkers(key1), value1);
        bundle.putString(AppHelper.removeMarkers(key2), value2);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy source) {
        // The inner catch covers acquire, the log call and close. Other throwables, including
        // checked ones from close, reach the outer handler and are rethrown unwrapped.
        try {
            // A null from acquire is allowed, since try-with-resources skips close for a null
            // resource.
            try (AutoCloseable image = source.acquireLatestImage()) {
                Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
            } catch (IllegalStateException e) {
                Log.e("ImageCapture", "Failed to acquire latest image.", e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, including checked ones from close(), without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
