// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.common.util.TimeUtil (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time texts of the chat list and message cells. */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A duration in seconds as "mm:ss", or "hh:mm:ss" from one hour on; negatives read as 0. */
    public static String secToTime(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** The instant (epoch millis) in the given SimpleDateFormat pattern, in the device's zone. */
    public static String getDateTimeString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The instant (epoch millis) as a date and time of day, e.g. for when an activity ends. */
    public static String getAlarmTxt(long millis) {
        return getDateTimeString(millis, "yyyy-MM-dd HH:mm");
    }
}
