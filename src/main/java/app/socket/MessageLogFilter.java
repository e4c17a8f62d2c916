/*
 * Serves three roles: an HTTP logging sink that forwards OkHttp log lines to AppLogger, a message
 * filter that decides whether an IMMessage is ignored, and a set of static helpers that build log
 * and toString text in a caller-supplied StringBuilder. Most helpers append a value and then a
 * label passed through AppHelper.removeMarkers. The builder is therefore shared state that the
 * caller threads through a sequence of calls and reads at the end.
 */
package app.socket;

import androidx.camera.core.impl.ImageOutputConfig;

import app.align.BiasAlignment;

import app.compose.ComposeTextStyleKey;

import app.filter.AppLogger;

import app.request.RequestFactory;

import app.text.AppHelper;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.session.j;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

public final class MessageLogFilter implements HttpLoggingInterceptor.Logger,IMMessageFilter {
    /** Appends value, then the following text (as FieldFormatter2.appendValue). */
    public static void appendValue(StringBuilder sb, Object value, String text) {
        FieldFormatter2.appendValue(sb, value, text);
    }

    /** Appends value, then the following label (as FieldFormatter2.appendWithLabel). */
    public static void appendWithLabel(StringBuilder sb, Object value, String label) {
        FieldFormatter2.appendWithLabel(sb, value, label);
    }

    /** The shared instance that error callbacks pass as their log sink. */
    public static final MessageLogFilter DEFAULT = new MessageLogFilter();

    /**
     * The label goes first and then the boolean as true or false; the whole accumulated text is
     * returned, not just this part.
     */
    public static String appendBoolean(String s, StringBuilder sb, boolean value) {
        sb.append(AppHelper.removeMarkers(s));
        sb.append(value);
        return sb.toString();
    }

    public static void appendLongWithText(String s1, StringBuilder sb, long value, String s2) {
        sb.append(AppHelper.removeMarkers(s1));
        sb.append(value);
        sb.append(AppHelper.removeMarkers(s2));
    }

    /**
     * The builder's full text, not just the value, is added to the list, and the builder keeps its
     * contents for further appends.
     */
    public static void appendLongToList(StringBuilder sb, long value, ArrayList list) {
        sb.append(value);
        list.add(sb.toString());
    }

    /**
     * Only the suffix has markers removed; the prefix is appended unchanged.
     */
    public static void appendTexts(StringBuilder sb, String prefix, String suffix) {
        sb.append(prefix);
        sb.append(AppHelper.removeMarkers(suffix));
    }

    /** Logs a finished debug line. */
    public static void logD(String message) {
        android.util.Log.d("MessageLogFilter", message);
    }

    /**
     * This helper and the next six do the same thing: they append the value as-is, then the label
     * with markers removed.
     */
    public static void appendValueThenLabel(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendValueAndLabel(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendField(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendString(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendStringField(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void append(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendWithSuffix(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    public static void failStub(Object value, int index, int size, int removedCount) {
        throw null;
    }

    public static int getIntOption(ImageOutputConfig options) {
        // Reads the target rotation option with 0 as the default, then unboxes it to int.
        return (Integer) options.retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION, 0);
    }

    public static Object getFromEnd(List list, int tag) {
        // tag counts from the end: with 5 elements, tag 1 gives the last one (index 4) and tag 5
        // the first.
        return list.get(list.size() - tag);
    }

    public static ComposeTextStyleKey buildRequest(String content, BiasAlignment itemType, boolean isMe, String ext) {
        // The removeMarkers results for content and ext are discarded, so only itemType and isMe
        // shape the returned key.
        AppHelper.removeMarkers(content);
        ComposeTextStyleKey request = RequestFactory.create(itemType, isMe);
        AppHelper.removeMarkers(ext);
        return request;
    }

    @Override
    public boolean shouldIgnore(IMMessage message) {
        return j.c(message);
    }

    @Override
    public void log(String message) {
        // Each OkHttp log line goes to AppLogger at info level under a marker-stripped tag.
        String tag = "okh(ttp";
        AppLogger.logInfo(AppHelper.removeMarkers(tag), message);
    }
}
