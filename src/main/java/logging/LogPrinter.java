/*
 * Formats a message and writes it to Android's log, one log call per text line. TaggedLogger fixes
 * a tag and sub-tag and forwards each call with a fixed priority. log() builds a LogRecord from
 * the caller's tag, sub-tag and formatted text, then joins its fields into an Android tag and the
 * line text. Whether low levels are printed depends on a system property that is read once and
 * cached in the two volatile fields.
 */
package logging;

import android.util.Log;

import app.text.AppHelper;

import debug.DebugLog;

import meltarex.JsonArrayApi;

import meltarex.JsonObjectApi;

import loops.LoopCounter;

import ui.popup2.CommonUtils;

public final class LogPrinter {

    public volatile boolean initialized;
    public volatile boolean loggable;

    /**
     * Maps Android priorities 2 through 7 to a decoded label, the long form when full is true and
     * the short form otherwise; any other value, such as 1 or 8, gets the same label as 4.
     */
    public static String levelName(int level, boolean full) {
        switch (level) {
            case 2:
                return AppHelper.decode(full ? "Tra(ce" : "T");
            case 3:
                return AppHelper.decode(full ? "Deb(ug" : "D");
            case 4:
                return full ? AppHelper.decode("Inf(o") : AppHelper.decode("I");
            case 5:
                return AppHelper.decode(full ? "War(n" : "W");
            case 6:
                return AppHelper.decode(full ? "Err(or" : "E");
            case 7:
                return AppHelper.decode(full ? "Non(e" : "N");
            default:
                return full ? AppHelper.decode("Inf(o") : AppHelper.decode("I");
        }
    }

    /**
     * The level check runs before any formatting, so a suppressed call never parses or stringifies
     * the message.
     */
    public final void log(String tag, String subTag, int level, Object message) {
        // The property is read only on the first call, and the result is cached in loggable so
        // later calls skip the system lookup.
        if (!initialized) {
            loggable = Log.isLoggable(AppHelper.decode("koc(hav)a.f*orc+elo,ggi-ng"), Log.VERBOSE);
            initialized = true;
        }
        // Levels below info and level 7 are only printed when forced logging is enabled
        if (loggable || (level != 7 && 4 <= level)) {
            String result;
            try {
                // A String is first tried as a JSON object and then as a JSON array, and is
                // re-serialized if either parse gives a non-null result; otherwise the raw string
                // is used unchanged.
                if (message instanceof String) {
                    JsonObjectApi jsonObject = CommonUtils.toJsonObject(message);
                    if (jsonObject != null) {
                        result = jsonObject.toJsonString();
                    } else {
                        JsonArrayApi jsonArray = CommonUtils.toJsonArray(message);
                        if (jsonArray != null) {
                            result = jsonArray.toJsonString();
                        } else {
                            result = (String) message;
                        }
                    }
                } else if (message instanceof JsonObjectApi) {
                    result = ((JsonObjectApi) message).toJsonString();
                } else if (message instanceof JsonArrayApi) {
                    result = ((JsonArrayApi) message).toJsonString();
                } else if (message instanceof Throwable) {
                    // Throwables are expanded to their full stack trace, which is multi-line, so
                    // the split below prints each frame as a separate entry.
                    result = Log.getStackTraceString((Throwable) message);
                } else if (message == null) {
                    result = AppHelper.decode("nul(l");
                } else {
                    result = message.toString();
                }
            } catch (Throwable ignored) {
                result = AppHelper.decode("");
            }
            // The record's tag is a fixed decoded constant, while the caller's tag becomes the
            // category and the sub-tag becomes the subject.
            LogRecord record = new LogRecord(
                level,
                AppHelper.decode("KVA"),
                tag,
                subTag,
                result
            );
            // Every printed line shares one Android tag built from the record's tag and category,
            // and each line of the subject-plus-message text goes out in its own Log.println call
            // at the record's level.
            String tagLine = DebugLog.concat("/", LoopCounter.newBuilder(record.tag), record.category);
            for (String entry : DebugLog.concat(": ", LoopCounter.newBuilder(record.subject), record.message).split(AppHelper.decode("\n"))) {
                Log.println(record.level, tagLine, entry);
            }
        }
    }
}
