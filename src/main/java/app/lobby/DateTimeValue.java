/*
 * Mutable holder for a date and time split into six int fields. setFromMillis fills the fields
 * from epoch milliseconds through Calendar.getInstance, which uses the default time zone. equals
 * and hashCode use all six fields, so two values filled within the same second are equal even if
 * their milliseconds differ. toString builds a labelled text of the fields.
 */
package app.lobby;

import java.util.Calendar;

import app.text.AppHelper;

/**
 * Date and time value holder.
 */
public final class DateTimeValue {

    /**
     * All fields stay 0 until setFromMillis is called.
     */
    public int year = 0;
    /**
     * Holds Calendar's zero-based month, so January is 0 and December is 11.
     */
    public int month = 0;
    public int day = 0;
    /**
     * The 24-hour value from HOUR_OF_DAY, from 0 to 23.
     */
    public int hour = 0;
    public int minute = 0;
    public int second = 0;

    public DateTimeValue() {
        // Delegates to the int constructor, which ignores its argument.
        this(0);
    }

    /**
     * The argument is not stored, so the fields keep their zero defaults.
     */
    public DateTimeValue(int i) {
    }

    /**
     * @param other value to compare
     * @return true if values are considered equal
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DateTimeValue)) return false;
        DateTimeValue value = (DateTimeValue) other;
        if (year != value.year) return false;
        if (month != value.month) return false;
        if (day != value.day) return false;
        if (hour != value.hour) return false;
        if (minute != value.minute) return false;
        return second == value.second;
    }

    /**
     * @return combined hash code
     */
    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, month=1 with
        // every other field 0 gives 1, then 31, 961, 29791 and finally 923521. With real years the
        // int wraps on overflow, as Java arithmetic does.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        result = 31 * result + hour;
        result = 31 * result + minute;
        result = 31 * result + second;
        return result;
    }

    /**
     * @param timeMillis time in milliseconds
     */
    public final void setFromMillis(long timeMillis) {
        // The same millis give different fields in different default time zones, and the
        // milliseconds part is dropped.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Tim(eMo)del*(ye+ar="));
        androidx.appcompat.app.EW.Fv(sb, year, ", m(ont)h=");
        androidx.appcompat.app.EW.Fv(sb, month, ", d(ay=");
        androidx.appcompat.app.EW.Fv(sb, day, ", h(our)=");
        androidx.appcompat.app.EW.Fv(sb, hour, ", m(inu)te=");
        androidx.appcompat.app.EW.Fv(sb, minute, ", s(eco)nd=");
        return app.format.TaskFailureLogger.appendIntAndChar(sb, second, ')');
    }
}
