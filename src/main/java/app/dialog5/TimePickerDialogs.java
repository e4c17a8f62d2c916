package app.dialog5;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import app.text.AppHelper;
import app.datepicker.DateTimePickerDialog;

import com.alnera.video.vibe.R;

import java.util.Collection;
import java.util.List;

public final class TimePickerDialogs {
    /**
     * Default picker: display types 0, 1 and 2, with the date range limited as in showTimePicker.
     */
    /** Same as showDefaultTimePicker$default. */
    public static void showDefaultTimePicker(Context context, OnTimePickedListener onTimePickedListener) {
        showDefaultTimePicker$default(context, onTimePickedListener);
    }

    public static void showDefaultTimePicker$default(Context context, OnTimePickedListener onTimePickedListener) {
        Integer[] integers = new Integer[3];
        integers[0] = 0;
        integers[1] = 1;
        integers[2] = 2;
        showTimePicker(context, onTimePickedListener, true, AppHelper.toMutableArrayList(integers));
    }

    /**
     * Shows nothing if the fresh dialog has no params. When z is false, the min, max and default
     * times stay as the params already had them.
     */
    public static final void showTimePicker(Context context, OnTimePickedListener onTimePickedListener, boolean z, List<Integer> list) {
        // This dialog only supplies a params object; a second dialog is built below and shown with
        // those params.
        DateTimePickerDialog.DialogParams dialogParams = new DateTimePickerDialog(context).params;
        if (dialogParams != null) {
            dialogParams.message = context.getString(R.string.iqo);
            dialogParams.displayTypes = CollectionsKt.toIntArray(list);
            dialogParams.themeColor = context.getColor(R.color.cfa);
            DateTimePickerDialog.OnMillisChangedListener millisListener = new DateTimePickerDialog.OnMillisChangedListener() {
                @Override
                public final void onMillisChanged(long millis) {
                    OnTimePickedListener listener = onTimePickedListener;
                    if (listener != null) {
                        listener.onTimePicked(millis);
                    }
                }
            };
            Context paramsContext = dialogParams.context;
            String string = paramsContext.getString(R.string.ivw);
            // The listener may be null; then picks are dropped silently.
            dialogParams.listener = millisListener;
            dialogParams.confirmText = string;
            if (z) {
                // Latest and default selection about 18 years back, earliest about 80 years back
                long currentTimeMillis = System.currentTimeMillis() - 568080000000L;
                // 2524521600000 ms is 29219 days; read separately from the line above, so the two
                // bounds can differ by a few milliseconds.
                long currentTimeMillis2 = System.currentTimeMillis() - 2524521600000L;
                // Max and default are the same moment, so the wheel opens at the latest date
                // allowed.
                dialogParams.maxMillis = currentTimeMillis;
                dialogParams.defaultMillis = currentTimeMillis;
                dialogParams.minMillis = currentTimeMillis2;
            }
            DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(paramsContext);
            dateTimePickerDialog.params = dialogParams;
            dateTimePickerDialog.show();
        }
    }
}
