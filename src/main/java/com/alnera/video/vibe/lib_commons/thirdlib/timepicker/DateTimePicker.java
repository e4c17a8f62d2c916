// Stand-in for the date-time wheel of the time-picker library bundled under lib_commons/thirdlib
// (not in this tree), written from its callers: DateTimePickerDialog and the wheel callbacks in
// CallbackDispatcher2, ListCallbacks and TabAndClickListener.
package com.alnera.video.vibe.lib_commons.thirdlib.timepicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.number_picker.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A row of number wheels (year, month, day, hour, minute, second) picking one moment between a
 * minimum and a maximum; the display types say which wheels show.
 */
public class DateTimePicker extends LinearLayout {

    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;
    public static final int HOUR = 3;
    public static final int MINUTE = 4;
    public static final int SECOND = 5;

    /** Told the picked moment, in epoch milliseconds. */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long millisecond);
    }

    /** Whether the month, day and hour wheels show their unit label after the number. */
    public boolean showLabel;
    public String hourLabel = "";
    public String dayLabel = "";
    public String monthLabel = "";

    /** The year wheel and the year it holds. */
    public final NumberPicker primaryPicker;
    public int primaryValue;

    /** The month wheel and the month (1 to 12) it holds. */
    public final NumberPicker valuePicker;
    public int selectedValue;

    private final NumberPicker[] wheels = new NumberPicker[6];
    private int day = 1;
    private int hour;
    private int minute;
    private int second;

    private long minMillisecond;
    private long maxMillisecond;
    private OnDateTimeChangedListener listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int type = YEAR; type <= SECOND; type++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            final int column = type;
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheelChanged(column, newValue));
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            wheels[type] = wheel;
        }
        primaryPicker = wheels[YEAR];
        valuePicker = wheels[MONTH];
        setFields(0L);
        updatePickerRange();
        updateDisplayedValues();
    }

    /** Shows only the wheels whose types are listed; the others keep their value. */
    public void setDisplayType(int[] types) {
        for (int type = YEAR; type <= SECOND; type++) {
            wheels[type].setVisibility(View.GONE);
        }
        if (types == null) {
            return;
        }
        for (int type : types) {
            if (type >= YEAR && type <= SECOND) {
                wheels[type].setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMinMillisecond(long millisecond) {
        minMillisecond = millisecond;
        updatePickerRange();
        updateDisplayedValues();
    }

    /** A maximum before the minimum counts as the minimum. */
    public void setMaxMillisecond(long millisecond) {
        maxMillisecond = millisecond;
        updatePickerRange();
        updateDisplayedValues();
    }

    /** Moves the wheels to this moment, kept inside the minimum and maximum. */
    public void setDefaultMillisecond(long millisecond) {
        setFields(clamp(millisecond));
        updatePickerRange();
        updateDisplayedValues();
    }

    /** Text size of the wheels, in sp (applied from Android 10, where the wheel allows it). */
    public void setTextSize(int sp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
            for (NumberPicker wheel : wheels) {
                wheel.setTextSize(px);
            }
        }
    }

    /** Text colour of the wheels (applied from Android 10, where the wheel allows it). */
    public void setThemeColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker wheel : wheels) {
                wheel.setTextColor(color);
            }
        }
    }

    /** The new listener is told the moment shown now, then every change. */
    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
        notifyValueChanged();
    }

    /** The picked moment, in epoch milliseconds. */
    public long getMillisecond() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(primaryValue, selectedValue - 1, 1, hour, minute, second);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTimeInMillis();
    }

    /**
     * Keeps the picked moment inside the minimum and maximum and gives each wheel its range: a
     * wheel is limited by the bound only while every wheel before it sits on that bound's value.
     */
    public void updatePickerRange() {
        setFields(clamp(getMillisecond()));
        int[] values = fields();
        int[] low = fieldsOf(minMillisecond);
        int[] high = fieldsOf(effectiveMax());
        boolean onLow = true;
        boolean onHigh = true;
        for (int type = YEAR; type <= SECOND; type++) {
            int from = onLow ? low[type] : naturalMin(type);
            int to = onHigh ? high[type] : naturalMax(type);
            NumberPicker wheel = wheels[type];
            // The shown texts must be dropped before the range changes, or a shorter list throws.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(from);
            wheel.setMaxValue(to);
            wheel.setValue(values[type]);
            onLow = onLow && values[type] == low[type];
            onHigh = onHigh && values[type] == high[type];
        }
    }

    /** Writes each wheel's texts: the number, and its unit label when labels are on. */
    public void updateDisplayedValues() {
        for (int type = YEAR; type <= SECOND; type++) {
            NumberPicker wheel = wheels[type];
            String label = showLabel ? labelOf(type) : "";
            String[] texts = new String[wheel.getMaxValue() - wheel.getMinValue() + 1];
            for (int i = 0; i < texts.length; i++) {
                int value = wheel.getMinValue() + i;
                String number = type >= HOUR ? String.format(Locale.US, "%02d", value) : String.valueOf(value);
                texts[i] = label == null ? number : number + label;
            }
            wheel.setDisplayedValues(texts);
        }
    }

    /** Tells the listener, if any, the picked moment. */
    public void notifyValueChanged() {
        if (listener != null) {
            listener.onDateTimeChanged(getMillisecond());
        }
    }

    private void onWheelChanged(int type, int value) {
        switch (type) {
            case YEAR: primaryValue = value; break;
            case MONTH: selectedValue = value; break;
            case DAY: day = value; break;
            case HOUR: hour = value; break;
            case MINUTE: minute = value; break;
            default: second = value; break;
        }
        updatePickerRange();
        updateDisplayedValues();
        notifyValueChanged();
    }

    private String labelOf(int type) {
        switch (type) {
            case MONTH: return monthLabel;
            case DAY: return dayLabel;
            case HOUR: return hourLabel;
            default: return "";
        }
    }

    private long effectiveMax() {
        return Math.max(minMillisecond, maxMillisecond);
    }

    private long clamp(long millisecond) {
        return Math.min(Math.max(millisecond, minMillisecond), effectiveMax());
    }

    private void setFields(long millisecond) {
        int[] values = fieldsOf(millisecond);
        primaryValue = values[YEAR];
        selectedValue = values[MONTH];
        day = values[DAY];
        hour = values[HOUR];
        minute = values[MINUTE];
        second = values[SECOND];
    }

    private int[] fields() {
        return new int[]{primaryValue, selectedValue, day, hour, minute, second};
    }

    private static int[] fieldsOf(long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
    }

    private int naturalMin(int type) {
        return type == MONTH || type == DAY ? 1 : 0;
    }

    private int naturalMax(int type) {
        switch (type) {
            case MONTH: return 12;
            case DAY: {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(primaryValue, selectedValue - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            case HOUR: return 23;
            default: return 59;
        }
    }
}
