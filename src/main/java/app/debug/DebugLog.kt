package app.debug

import android.util.Log
import app.text.AppHelper

/**
 * Debug-level log lines built from label texts (markers removed) and values, and the string
 * joins the same call sites use.
 */
object DebugLog {

    private const val TAG = "DebugLog"

    /** Logs the message at debug level. */
    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    /** Logs the text followed by the value under tag. */
    @JvmStatic
    fun log(text: String, value: Any?, tag: String) {
        Log.d(tag, AppHelper.removeMarkers(text) + value)
    }

    /** Appends the text and the value to sb and logs the line under tag. */
    @JvmStatic
    fun log(text: String, sb: StringBuilder, value: Any?, tag: String) {
        sb.append(AppHelper.removeMarkers(text))
        sb.append(value)
        Log.d(tag, sb.toString())
    }

    /** Same as [log] with a builder. */
    @JvmStatic
    fun appendAndLog(text: String, sb: StringBuilder, value: Any?, tag: String) = log(text, sb, value, tag)

    /** Same as [log] with a builder. */
    @JvmStatic
    fun logJoined(text: String, sb: StringBuilder, value: Any?, tag: String) = log(text, sb, value, tag)

    /** Same as [log] with a builder. */
    @JvmStatic
    fun appendLog(text: String, sb: StringBuilder, value: Any?, tag: String) = log(text, sb, value, tag)

    /** Appends the text (markers removed) and the value to sb and returns the whole text. */
    @JvmStatic
    fun appendDecoded(text: String, sb: StringBuilder, value: Any?): String {
        sb.append(AppHelper.removeMarkers(text))
        sb.append(value)
        return sb.toString()
    }

    /** Same as [appendDecoded]. */
    @JvmStatic
    fun concat(text: String, sb: StringBuilder, value: Any?): String = appendDecoded(text, sb, value)

    /** Same as [log] with a builder, for a key. */
    @JvmStatic
    fun logKey(text: String, sb: StringBuilder, key: Any?, tag: String) = log(text, sb, key, tag)

    /** Appends two labelled values to sb and returns the whole text. */
    @JvmStatic
    fun join(text: String, sb: StringBuilder, value: Any?, text2: String, value2: Any?): String {
        sb.append(AppHelper.removeMarkers(text))
        sb.append(value)
        sb.append(AppHelper.removeMarkers(text2))
        sb.append(value2)
        return sb.toString()
    }

    /** Same as [join] with a builder. */
    @JvmStatic
    fun format(text: String, sb: StringBuilder, value: Any?, text2: String, value2: Any?): String =
        join(text, sb, value, text2, value2)

    /** Same as [join] with a builder. */
    @JvmStatic
    fun formatFlags(text: String, sb: StringBuilder, value: Any?, text2: String, value2: Any?): String =
        join(text, sb, value, text2, value2)

    /** Returns first, the separator and second as one string, e.g. a url, "?" and its query. */
    @JvmStatic
    fun join(separator: String, first: String?, second: String?): String =
        first + AppHelper.removeMarkers(separator) + second
}
