package com.alnera.lib.images.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatCheckBox;

/** A CheckBox that layouts inflate in place of a plain AppCompatCheckBox, so the inflater hooks can swap it in. */
public class CheckBoxWrapper extends AppCompatCheckBox {
    public CheckBoxWrapper(Context context) {
        super(context);
    }

    public CheckBoxWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
