// Stand-in for the wheel date-time picker of the time-picker library bundled under lib_commons/thirdlib
// (not in this tree), written from its caller DateTimePickerDialog: one NumberPicker wheel per display
// type, kept between a min and a max time, telling a listener the picked time.
package com.alnera.video.vibe.lib_commons.thirdlib.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.number_picker.NumberPicker;

import java.util.Calendar;

/**
 * Wheel date-time picker: year (0), month (1), day (2) and hour (3) wheels, laid out in the order
 * given to setDisplayType.
 */
public class DateTimePicker extends LinearLayout {

    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;
    public static final int HOUR = 3;

    /** Told the picked time, in milliseconds, after each wheel change. */
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long millis);
    }

    /** Whether the month, day and hour wheels show their label after the number. */
    public boolean showLabel;

    public String hourLabel;

    public String dayLabel;

    public String monthLabel;

    private final NumberPicker[] wheels = new NumberPicker[4];
    private int[] displayTypes = {YEAR, MONTH, DAY};
    // 0 means no bound on that side.
    private long minMillis;
    private long maxMillis;
    private long millis = System.currentTimeMillis();
    private float textSizePx;
    private int themeColor;
    private OnDateTimeChangedListener listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildWheels();
    }

    public void setDisplayType(int[] types) {
        if (types == null || types.length == 0) {
            return;
        }
        displayTypes = types;
        buildWheels();
    }

    public void setMinMillisecond(long min) {
        minMillis = min;
        millis = clamp(millis);
        refreshColumns();
    }

    public void setMaxMillisecond(long max) {
        maxMillis = max;
        millis = clamp(millis);
        refreshColumns();
    }

    /** A default of 0 keeps the current time. */
    public void setDefaultMillisecond(long defaultMillis) {
        if (defaultMillis != 0) {
            millis = defaultMillis;
        }
        millis = clamp(millis);
        refreshColumns();
    }

    /** Text size of the wheels, in sp. */
    public void setTextSize(int sp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        applyStyle();
    }

    public void setThemeColor(int color) {
        themeColor = color;
        applyStyle();
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
    }

    public long getMillisecond() {
        return millis;
    }

    /** Rebuilds the wheels' numbers, so a change to showLabel or the labels shows. */
    public void refreshLabels() {
        refreshColumns();
    }

    private void buildWheels() {
        removeAllViews();
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = null;
        }
        for (int type : displayTypes) {
            if (type < YEAR || type > HOUR || wheels[type] != null) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(getContext());
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            final int wheelType = type;
            wheel.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(wheelType, newVal);
                }
            });
            wheels[type] = wheel;
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        applyStyle();
        refreshColumns();
    }

    private void applyStyle() {
        for (NumberPicker wheel : wheels) {
            if (wheel == null) {
                continue;
            }
            if (textSizePx > 0) {
                wheel.setTextSize(textSizePx);
            }
            if (themeColor != 0) {
                wheel.setTextColor(themeColor);
            }
        }
    }

    private void onWheelChanged(int type, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        switch (type) {
            case YEAR:
                calendar.set(Calendar.YEAR, value);
                break;
            case MONTH:
                calendar.set(Calendar.MONTH, value - 1);
                break;
            case DAY:
                day = value;
                break;
            default:
                calendar.set(Calendar.HOUR_OF_DAY, value);
                break;
        }
        // A day past the end of the new month moves to its last day.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        millis = clamp(calendar.getTimeInMillis());
        refreshColumns();
        if (listener != null) {
            listener.onDateTimeChanged(millis);
        }
    }

    private long clamp(long value) {
        if (minMillis != 0 && value < minMillis) {
            value = minMillis;
        }
        if (maxMillis != 0 && value > maxMillis) {
            value = maxMillis;
        }
        return value;
    }

    /** Sets each wheel's range from the bounds and the picked time, then its value and numbers. */
    private void refreshColumns() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);
        Calendar min = null;
        if (minMillis != 0) {
            min = Calendar.getInstance();
            min.setTimeInMillis(minMillis);
        }
        Calendar max = null;
        if (maxMillis != 0) {
            max = Calendar.getInstance();
            max.setTimeInMillis(maxMillis);
        }
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);

        // Without a bound the year wheel spans a hundred years either side of the picked year.
        int yearFrom = min != null ? min.get(Calendar.YEAR) : year - 100;
        int yearTo = max != null ? max.get(Calendar.YEAR) : year + 100;
        boolean atMinYear = min != null && year == min.get(Calendar.YEAR);
        boolean atMaxYear = max != null && year == max.get(Calendar.YEAR);
        int monthFrom = atMinYear ? min.get(Calendar.MONTH) + 1 : 1;
        int monthTo = atMaxYear ? max.get(Calendar.MONTH) + 1 : 12;
        boolean atMinMonth = atMinYear && month == min.get(Calendar.MONTH) + 1;
        boolean atMaxMonth = atMaxYear && month == max.get(Calendar.MONTH) + 1;
        int dayFrom = atMinMonth ? min.get(Calendar.DAY_OF_MONTH) : 1;
        int dayTo = atMaxMonth ? max.get(Calendar.DAY_OF_MONTH) : now.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean atMinDay = atMinMonth && day == min.get(Calendar.DAY_OF_MONTH);
        boolean atMaxDay = atMaxMonth && day == max.get(Calendar.DAY_OF_MONTH);
        int hourFrom = atMinDay ? min.get(Calendar.HOUR_OF_DAY) : 0;
        int hourTo = atMaxDay ? max.get(Calendar.HOUR_OF_DAY) : 23;

        setWheel(wheels[YEAR], yearFrom, yearTo, year, null);
        setWheel(wheels[MONTH], monthFrom, monthTo, month, monthLabel);
        setWheel(wheels[DAY], dayFrom, dayTo, day, dayLabel);
        setWheel(wheels[HOUR], hourFrom, hourTo, now.get(Calendar.HOUR_OF_DAY), hourLabel);
    }

    private void setWheel(NumberPicker wheel, int from, int to, int value, String label) {
        if (wheel == null) {
            return;
        }
        // Displayed values are cleared first: the wheel checks them against the new range.
        wheel.setDisplayedValues(null);
        // The bound moved first keeps min <= max at every step.
        if (from > wheel.getMaxValue()) {
            wheel.setMaxValue(to);
            wheel.setMinValue(from);
        } else {
            wheel.setMinValue(from);
            wheel.setMaxValue(to);
        }
        String[] numbers = new String[to - from + 1];
        for (int i = 0; i < numbers.length; i++) {
            String number = String.valueOf(from + i);
            numbers[i] = showLabel && label != null ? number + label : number;
        }
        wheel.setDisplayedValues(numbers);
        wheel.setValue(value);
    }
}
