package format;

import app.text.AppHelper;

/**
 * Outlined StringBuilder helpers of log lines and toString texts: each appends a marked label
 * (through AppHelper.removeMarkers, as the other LogFormatter helpers do) and a value, written from
 * its callers (RecycleUtils, the moment protos' toString, NIM's StrategyManager, IpcAckManager,
 * NosUrlUtil, SyncEventManager2, UnitContinuationRequestCallback, the Melrivo and Nb presenters).
 */
public final class LogFormatter {

    private LogFormatter() {
    }

    /** label + value; returns the built text. */
    public static String concat(String text, StringBuilder sb, Object value) {
        return sb.append(AppHelper.removeMarkers(text)).append(value).toString();
    }

    /** label + value; returns the built text. */
    public static String format(String text, StringBuilder sb, Object value) {
        return sb.append(AppHelper.removeMarkers(text)).append(value).toString();
    }

    /** label + value; returns the built text. */
    public static String appendLabeledInt(String text, StringBuilder sb, int value) {
        return sb.append(AppHelper.removeMarkers(text)).append(value).toString();
    }

    /** label + value; returns the built text. */
    public static String appendAndBuild(String text, StringBuilder sb, int value) {
        return sb.append(AppHelper.removeMarkers(text)).append(value).toString();
    }

    /** The last field value and the closing character of a toString; returns the built text. */
    public static String appendAndFinish(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    /** label + code + the label after it; the caller goes on appending to the builder. */
    public static void appendCode(String text, StringBuilder sb, int code, String after) {
        sb.append(AppHelper.removeMarkers(text)).append(code).append(AppHelper.removeMarkers(after));
    }

    /** label + value + the label after it; the caller goes on appending to the builder. */
    public static void appendIntSegment(String text, StringBuilder sb, int value, String after) {
        sb.append(AppHelper.removeMarkers(text)).append(value).append(AppHelper.removeMarkers(after));
    }
}
