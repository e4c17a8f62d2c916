package com.alnera.lib.images.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

/** An EditText that layouts inflate in place of a plain AppCompatEditText, so the inflater hooks can swap it in. */
public class EditTextWrapper extends AppCompatEditText {
    public EditTextWrapper(Context context) {
        super(context);
    }

    public EditTextWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
