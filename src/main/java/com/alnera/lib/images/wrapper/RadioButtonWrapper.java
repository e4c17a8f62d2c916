package com.alnera.lib.images.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRadioButton;

/** A RadioButton that layouts inflate in place of a plain AppCompatRadioButton, so the inflater hooks can swap it in. */
public class RadioButtonWrapper extends AppCompatRadioButton {
    public RadioButtonWrapper(Context context) {
        super(context);
    }

    public RadioButtonWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
