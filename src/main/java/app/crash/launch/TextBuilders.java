package app.crash.launch;

import android.util.Log;

import app.alarm.AlarmNotifyResponse;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import app.text.AppHelper;

import java.util.List;

public final class TextBuilders {
    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String finish(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String appendClosing(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the value and the closing character, then gives the whole text (data-class toString). */
    public static String finishWithFlag(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Appends the value, then the label with its markers removed. */
    public static void appendWithSuffix(StringBuilder sb, Object value, String label) {
        sb.append(value);
        sb.append(AppHelper.removeMarkers(label));
    }

    public static void appendValue(StringBuilder sb, Object value, String label) {
        appendWithSuffix(sb, value, label);
    }

    public static String concatWithNumber(String str, int i, String str2) {
        // concatWithNumber("id=", 7, ";") returns "id=7;".
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * Only the message and the return value pass through removeMarkers; logTag is used as given.
     */
    public static String logDebugAndGet(String logMessage, String logTag, String defMessage) {
        Log.d(logTag, AppHelper.removeMarkers(logMessage));
        return AppHelper.removeMarkers(defMessage);
    }

    /**
     * True also when time equals the timestamp.
     */
    public static boolean isAtOrAfter(AlarmNotifyResponse response, long time) {
        return time >= response.getTimestamp();
    }

    /**
     * label and value are appended as given; p1 and secondLabel go through removeMarkers.
     */
    public static String appendLabeled(String p1, StringBuilder stringBuilder, String label, String secondLabel, String value) {
        stringBuilder.append(AppHelper.removeMarkers(p1));
        stringBuilder.append(label);
        stringBuilder.append(AppHelper.removeMarkers(secondLabel));
        stringBuilder.append(value);
        return stringBuilder.toString();
    }

    public static String appendAndClose(StringBuilder sb, boolean value, char end) {
        return appendPair(sb, value, end);
    }

    public static String concat(String p1, StringBuilder stringBuilder, Object label, String secondLabel, Object value) {
        return appendLabeled(p1, stringBuilder, String.valueOf(label), secondLabel, String.valueOf(value));
    }

    public static String concat(String first, String second, String third) {
        return AppHelper.removeMarkers(first) + second + third;
    }

    public static String appendPair(StringBuilder sb, boolean first, char second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static void appendList(StringBuilder sb, List<?> list, String secondStr) {
        sb.append(list);
        sb.append(AppHelper.removeMarkers(secondStr));
    }

    /**
     * Entries from webParams override same-key entries from defParams. With both null, the shared
     * EMPTY is returned.
     */
    public static OptionsBundle mergeMaps(Config webParams, Config defParams) {
        if (webParams == null && defParams == null) {
            return OptionsBundle.emptyBundle();
        }
        MutableOptionsBundle builder = (null != defParams) ? MutableOptionsBundle.from(defParams) : MutableOptionsBundle.create();

        if (null != webParams) {
            for (Config.Option key : webParams.listOptions()) {
                // 使用主参数值
                builder.insertOption(key, webParams.getOptionPriority(key), webParams.retrieveOption(key));
            }
        }
        return OptionsBundle.from(builder);
    }
}
