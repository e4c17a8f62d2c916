package com.alnera.video.vibe.design.component.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.cache3.FontStyle;

/**
 * The design system's text view: a TextView whose font weight is set by a FontStyle.
 */
public class DtTextView extends AppCompatTextView {

    /** Typeface style a new DtTextView starts with. */
    public static final int DEFAULT_STYLE = Typeface.NORMAL;

    public DtTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Bold draws the text bold; any other style draws it regular.
     */
    public final void setDtFontStyle(FontStyle fontStyle) {
        int style = fontStyle == FontStyle.Bold ? Typeface.BOLD : DEFAULT_STYLE;
        setTypeface(Typeface.create(getTypeface(), style), style);
    }
}
