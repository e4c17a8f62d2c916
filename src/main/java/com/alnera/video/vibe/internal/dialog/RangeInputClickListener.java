/*
 * Confirm listener for a numeric input dialog. It trims the EditText text and parses it as an int.
 * Only when the value lies between minValue and maxValue inclusive does it pass the value as a
 * string to callback and dismiss the dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.ui6.LtrDialog;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class RangeInputClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final Dialog dialog;
    public final EditText input;
    public final int maxValue;
    public final int minValue;

    public RangeInputClickListener(EditText input, int minValue, int maxValue, Function1 callback, LtrDialog dialog) {
        this.input = input;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text = this.input.getText();

        // Empty or non-numeric text is rejected, so the dialog stays open and callback is not called.
        int parsedValue = 0;
        Integer parsed = StringsKt.toIntOrNull(
                StringsKt.trim(text.toString()).toString()
        );

        if (parsed == null) {
            return;
        }
        parsedValue = parsed.intValue();

        // Both bounds are inclusive: with 1 and 10, the values 1 and 10 pass, while 0 and 11 are
        // ignored and the dialog stays open.
        if (parsedValue < this.minValue || parsedValue > this.maxValue) {
            return;
        }

        // The string is rebuilt from the parsed int, so an input of " 007 " reaches callback as
        // "7".
        String valueString = String.valueOf(parsedValue);
        this.callback.invoke(valueString);
        this.dialog.dismiss();
    }
}
