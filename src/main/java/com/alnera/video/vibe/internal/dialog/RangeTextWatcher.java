/*
 * Validates numeric input against an inclusive range after each edit and writes a hint into a
 * separate TextView. The hint is a below-minimum message formatted with the minimum, an
 * above-maximum message, or the in-range text when the value fits.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import app.text.AppHelper;
import kotlin.text.StringsKt;

public final class RangeTextWatcher implements TextWatcher {
    public final Context context;
    public final int maxValue;
    public final int minValue;
    public final TextView textView;

    public RangeTextWatcher(int i, TextView textView2, Context context2, int i2) {
        this.minValue = i;
        this.textView = textView2;
        this.context = context2;
        this.maxValue = i2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int i;
        String str = "";
        // Blank input returns without touching the hint, so the previous message stays.
        if (StringsKt.trim(String.valueOf(editable)).toString().length() != 0) {
            try {
                Integer parseIntOrNull = StringsKt.toIntOrNull(StringsKt.trim(String.valueOf(editable)).toString());
                if (parseIntOrNull != null) {
                    i = parseIntOrNull.intValue();
                } else {
                    // Unparseable text counts as 0. For example, with minimum 10 and maximum 100,
                    // "abc" and "5" both show the minimum message with "10", "150" shows the
                    // maximum message, and "50" sets the in-range text.
                    i = 0;
                }
            } catch (Exception e) {
                i = 0;
            }
            if (i < this.minValue) {
                Object[] objArr = new Object[1];
                objArr[0] = String.valueOf(this.minValue);
                this.textView.setText(this.context.getString(R.string.f0n, objArr));
            } else if (i > this.maxValue) {
                this.textView.setText(R.string.fa5);
            } else {
                this.textView.setText(AppHelper.removeMarkers(str));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
