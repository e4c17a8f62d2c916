/*
 * Time helpers: the current time in seconds, milliseconds or as text, date formatting, week
 * checks, duration and chat-timestamp labels, and parsing of an English-locale date string.
 * formatChatTime ties most of them together: it picks a day label by comparing against local
 * midnight, uses weekdayName when isSameWeek holds, and uses formatPeriod for the short form of
 * today's times. Formatters are built on each call.
 */
package com.netease.nimlib.util;

import android.text.TextUtils;

import formatting.LogFormatter;

import util.LoopCounter;

import debug.DebugLog;

import app.text.AppHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    public static long systemMillis() {
        return System.currentTimeMillis();
    }

    public static String currentDateTime() {
        return new SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d H+H:m,m:s-s"), Locale.getDefault()).format(new Date());
    }

    public static int currentSeconds() {
        return (int) (new Date().getTime() / 1000L);
    }

    public static long currentMillis() {
        return new Date().getTime();
    }

    public static String formatDate(long time) {
        return formatDate(time, AppHelper.removeMarkers("yyy(yMM)dd"));
    }

    public static String formatDate(long time, String formatStr) {
        Date date = new Date(time);
        return new SimpleDateFormat(formatStr, Locale.getDefault()).format(date);
    }

    public static String weekdayName(Date date) {
        String[] weekdays = {
                AppHelper.removeMarkers("星期日"),
                AppHelper.removeMarkers("星期一"),
                AppHelper.removeMarkers("星期二"),
                AppHelper.removeMarkers("星期三"),
                AppHelper.removeMarkers("星期四"),
                AppHelper.removeMarkers("星期五"),
                AppHelper.removeMarkers("星期六")
        };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar field 7 is DAY_OF_WEEK, running 1 (Sunday) to 7, so subtracting 1 indexes the
        // seven labels starting from Sunday.
        return weekdays[calendar.get(7) - 1];
    }

    // Day label (today, yesterday, the day before, weekday or date) followed by the time;
    // the short form returns only the day label, or the period-of-day time for today.
    public static String formatChatTime(long timeMillis, boolean forShort) {
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
        Date targetDate = new Date(timeMillis);
        Date now = new Date();

        Calendar todayCal = Calendar.getInstance();
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; zeroing them gives
        // local midnight today, and each earlier boundary is 86,400,000 ms before the one after
        // it.
        todayCal.set(11, 0);
        todayCal.set(12, 0);
        todayCal.set(13, 0);
        todayCal.set(14, 0);
        Date todayStart = todayCal.getTime();

        Date yesterdayStart = new Date(todayStart.getTime() - 86400000);
        Date dayBeforeYesterdayStart = new Date(yesterdayStart.getTime() - 86400000);

        String datePart;
        // The checks run newest first and each tests "not before" a boundary, so the first match
        // wins and future times also count as today. For example, one hour before yesterdayStart
        // fails the first two tests and takes the third label.
        if (!targetDate.before(todayStart)) {
            datePart = AppHelper.removeMarkers("今天");
        } else if (!targetDate.before(yesterdayStart)) {
            datePart = AppHelper.removeMarkers("昨天");
        } else if (!targetDate.before(dayBeforeYesterdayStart)) {
            datePart = AppHelper.removeMarkers("前天");
        } else if (isSameWeek(targetDate, now)) {
            datePart = weekdayName(targetDate);
        } else {
            datePart = new SimpleDateFormat(AppHelper.removeMarkers("yyy(y-M)M-d*d"), Locale.getDefault()).format(targetDate);
        }

        String timePart = new SimpleDateFormat(AppHelper.removeMarkers("HH:(mm"), Locale.getDefault()).format(targetDate);

        // The short form sends today's times through formatPeriod and gives older times only the
        // day label; the long form passes the day label and timePart to DebugLog.join.
        return forShort ? (!targetDate.before(todayStart) ? formatPeriod(targetDate) : datePart) : DebugLog.join(" ", LoopCounter.wrap(datePart), timePart);
    }

    public static long roundDeciseconds(long millis) {
        // Rounds milliseconds to whole seconds, half up, via tenths: 1450 gives 14 + 5 = 19, then
        // 1, while 1500 gives 20, then 2. Anything below 100 ms is dropped first, so 1499 also
        // gives 1.
        return (millis / 100 + 5) / 10;
    }

    public static String twoDigits(int n) {
        // Only 0 to 9 get the prefix; negatives and larger values go to LogFormatter.format.
        if (n < 0 || n >= 10) {
            return LogFormatter.format("", new StringBuilder(), n);
        }
        return AppHelper.removeMarkers("0") + Integer.toString(n);
    }

    public static String formatPeriod(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DateFormat fmt0To11 = new SimpleDateFormat(AppHelper.removeMarkers("KK:(mm"), Locale.getDefault());
        DateFormat fmt1To12 = new SimpleDateFormat(AppHelper.removeMarkers("hh:(mm"), Locale.getDefault());
        // Field 11 is HOUR_OF_DAY (0 to 23). The ranges 0–4, 5–11, 12–17 and 18–23 each choose a
        // prefix, the first two formatting with fmt0To11 and the last two with fmt1To12.
        int hour = calendar.get(11);
        if (hour >= 0 && hour < 5) {
            return AppHelper.removeMarkers("凌晨 ") + fmt0To11.format(date);
        } else if (hour >= 5 && hour < 12) {
            return AppHelper.removeMarkers("上午 ") + fmt0To11.format(date);
        } else if (hour >= 12 && hour < 18) {
            return AppHelper.removeMarkers("下午 ") + fmt1To12.format(date);
        } else if (hour >= 18 && hour < 24) {
            return AppHelper.removeMarkers("晚上 ") + fmt1To12.format(date);
        } else {
            return AppHelper.removeMarkers("");
        }
    }

    // Compares week of year, also for weeks that span the turn of the year.
    public static boolean isSameWeek(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Fields 1, 2 and 3 are YEAR, MONTH and WEEK_OF_YEAR, and month 11 is December. Across a
        // year change, week numbers are compared only when the earlier date is in December, whose
        // last days Calendar can place in week 1 of the next year.
        int yearDiff = cal1.get(1) - cal2.get(1);
        if (yearDiff == 0) {
            if (cal1.get(3) == cal2.get(3)) {
                return true;
            }
        } else if (1 == yearDiff && 11 == cal2.get(2)) {
            if (cal1.get(3) == cal2.get(3)) {
                return true;
            }
        } else if (-1 == yearDiff && 11 == cal1.get(2) && cal1.get(3) == cal2.get(3)) {
            return true;
        }
        return false;
    }

    public static String formatDuration(int seconds) {
        // Under an hour gives minutes and seconds, and 100 hours or more returns a fixed cap.
        // Otherwise, 3725 s is 62 min, giving hours 1, minutes 2 and seconds 3725 − 3600 − 120 =
        // 5, each passed through twoDigits.
        if (seconds <= 0) {
            return AppHelper.removeMarkers("00:(00");
        } else if (seconds / 60 < 60) {
            return twoDigits(seconds / 60) + AppHelper.removeMarkers(":") + twoDigits(seconds % 60);
        } else if (((seconds / 60) / 60) > 99) {
            return AppHelper.removeMarkers("99:(59:)59");
        } else {
            int hours = ((seconds / 60) / 60);
            int minutes = ((seconds / 60) % 60);
            int sec = seconds - ((hours * 3600) + (minutes * 60));
            return twoDigits(hours) + AppHelper.removeMarkers(":") + twoDigits(minutes) + AppHelper.removeMarkers(":") + twoDigits(sec);
        }
    }

    public static long parseHttpDate(String dateStr, long defaultTime) {
        if (TextUtils.isEmpty(dateStr)) {
            return defaultTime;
        }
        // Locale.ENGLISH keeps day and month names parseable whatever the device locale is. Null,
        // empty or unparseable input returns defaultTime.
        DateFormat dateFmt = new SimpleDateFormat(AppHelper.removeMarkers("EEE(, d)d M*MM +yyy,y H-H:m.m:s/s z"), Locale.ENGLISH);
        try {
            Date date = dateFmt.parse(dateStr);
            return date != null ? date.getTime() : defaultTime;
        } catch (ParseException e) {
            e.printStackTrace();
            return defaultTime;
        }
    }

    public static interface Callback2<T> {
        void onValue(T t);
    }
}
