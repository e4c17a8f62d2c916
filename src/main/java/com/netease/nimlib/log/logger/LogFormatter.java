/*
 * Turns log data into text. It makes a timestamp for a millisecond value, a line of time, tag and
 * message ended by CRLF with an optional stack trace, and the trace text for a throwable. The
 * shared DateFormat, reusable Date and last-value cache are static and unsynchronised. BaseLogger
 * calls formatTime from inside its single worker thread, which keeps that state on one thread.
 */
package com.netease.nimlib.log.logger;

import static app.text.AppHelper.removeMarkers;

import android.util.Log;

import app.format.ErrorLogHelper2;

import loops.LoopCounter;

import app.socket.MessageLogFilter;

import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LogFormatter {
    private static long lastMillis;

    private static String lastText;
    private static final DateFormat timeFormat = createTimeFormat();
    private static final Date reusableDate = new Date();
    private static final DateFormat dateFormat = new SimpleDateFormat(removeMarkers("yyy(yMM)dd"), Locale.getDefault());

    /**
     * Each locale is tried only if building the format with the previous one threw. The order is
     * ENGLISH, US, UK, then the default locale.
     */
    public static DateFormat createTimeFormat() {
        DateFormat df = null;
        try {
            df = new SimpleDateFormat(removeMarkers("MM-(dd )HH:*mm:+ss.,SSS- zz.z"), Locale.ENGLISH);
        } catch (Throwable e1) {
            try {
                df = new SimpleDateFormat(removeMarkers("MM-(dd )HH:*mm:+ss.,SSS- zz.z"), Locale.US);
            } catch (Throwable e2) {
                try {
                    df = new SimpleDateFormat(removeMarkers("MM-(dd )HH:*mm:+ss.,SSS- zz.z"), Locale.UK);
                } catch (Throwable e3) {
                    df = new SimpleDateFormat(removeMarkers("MM-(dd )HH:*mm:+ss.,SSS- zz.z"), Locale.getDefault());
                }
            }
        }
        return df;
    }

    public static String formatTime(long time) {
        // Calls with the same millisecond value reuse the last string. For example, two lines
        // stamped with the same time are formatted once.
        if (time == lastMillis) {
            return lastText;
        } else {
            // The Date is reused rather than allocated per call, which is why this method must
            // stay on one thread.
            reusableDate.setTime(time);
            lastMillis = time;
            lastText = timeFormat.format(reusableDate);
            return lastText;
        }
    }

    public static String buildLogLine(String tag, String timeStr, String msg, Throwable tr) {
        StringBuilder buffer = LoopCounter.newBuilder(timeStr);
        ErrorLogHelper2.appendParts(": ", buffer, tag, ": ", msg);
        buffer.append(removeMarkers("\r\n"));
        if (tr != null) {
            String stackTrace = stackTraceOf(tr);
            MessageLogFilter.appendTexts(buffer, stackTrace, "\r\n");
        }

        return buffer.toString();
    }

    public static String stackTraceOf(Throwable tr) {
        // An UnknownHostException gives only its one-line toString, without frames. Any other
        // throwable goes through Log.getStackTraceString.
        if (tr instanceof UnknownHostException) {
            return tr.toString();
        }
        return Log.getStackTraceString(tr);
    }
}
