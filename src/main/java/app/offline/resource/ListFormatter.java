package app.offline.resource;

import android.os.Bundle;

import java.util.List;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

/**
 * Static helpers that append lists and values to log text and put values into event records,
 * passing each constant through AppHelper.removeMarkers.
 */
public final class ListFormatter {

    /**
     * Stores the value as its decimal text under key and returns the cleaned str.
     */
    public static String appendParam(long value, EventRecord record, String key, String str) {
        record.putParam(key, String.valueOf(value));
        return AppHelper.removeMarkers(str);
    }

    public static String putLongAndGet(long value, EventRecord record, String key, String str) {
        return appendParam(value, record, key, str);
    }

    public static void logError(String str, StringBuilder sb, Throwable th, Logger logger, String tag) {
        sb.append(AppHelper.removeMarkers(str));
        sb.append(th.getMessage());
        logger.error(tag, sb.toString());
    }

    public static void appendLong(String str, StringBuilder sb, long value, String str2) {
        sb.append(AppHelper.removeMarkers(str));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(str2));
    }

    /**
     * Appends the list and the closing character; the result is the builder's whole content.
     */
    public static String closeWithList(StringBuilder sb, List<?> list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static String appendLast(StringBuilder sb, List<?> list, char c) {
        return closeWithList(sb, list, c);
    }

    public static String appendListAndClose(StringBuilder sb, List<?> list, char c) {
        return closeWithList(sb, list, c);
    }

    public static String appendAndClose(StringBuilder sb, List<?> list, char c) {
        return closeWithList(sb, list, c);
    }

    /**
     * Event-parameter helpers that return the next cleaned key.
     */
    public static final class LogUtil {

        /** Appends the value and the closing character, then gives the whole text. */
        public static String appendAndFinish(StringBuilder sb, Object value, char close) {
            sb.append(value);
            sb.append(close);
            return sb.toString();
        }

        public static String putCallTagAndGet(CallExtraInfo info, EventRecord record, String key, String str) {
            record.putParam(key, info == null ? null : info.getCallTagId());
            return AppHelper.removeMarkers(str);
        }

        public static String putLongAndGet(long value, EventRecord record, String key, String str) {
            return appendParam(value, record, key, str);
        }

        /**
         * Only the keys pass through removeMarkers; the values are stored as given.
         */
        public static void putBundleStrings(String key1, Bundle bundle, String value1, String key2, String value2) {
            bundle.putString(AppHelper.removeMarkers(key1), value1);
            bundle.putString(AppHelper.removeMarkers(key2), value2);
        }
    }
}
