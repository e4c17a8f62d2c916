// Stand-in for the number wheel of the time-picker library bundled under lib_commons/thirdlib
// (not in this tree): the framework NumberPicker plus the two listener types the app's picker
// callbacks implement.
package com.alnera.video.vibe.lib_commons.thirdlib.timepicker.number_picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Number wheel of the date-time picker; the value is read with getValue().
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told once the wheel has stopped scrolling. */
    public interface OnScrollFinishListener {
        void onScrollFinish();
    }

    /** Told when the wheel's value changes. */
    public interface OnValueChangeListener {
        void onValueChange();
    }
}
