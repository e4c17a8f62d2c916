/*
 * Card number field whose text NumberTextWatcher regroups into dash-separated blocks of four. The
 * formatted text and cursor target are shared with the watcher through the public fields.
 */
package com.base.paysdk.pay.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.EditTextWrapper;

import app.text.AppHelper;

public class CardNumberEditView extends EditTextWrapper {
    public static final int DEFAULT_VALUE = 0;

    public String formattedText;

    public int cursorPosition;

    public CardNumberEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addTextChangedListener(new NumberTextWatcher(this));
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
    }

    /**
     * Strips every dash, so callers get the characters without separators. Returns an empty
     * string, not null, when there is no text.
     */
    public String getTextTrim() {
        Editable text = getText();
        if (text != null) {
            return text.toString().replaceAll(AppHelper.removeMarkers("-"), AppHelper.removeMarkers(""));
        }
        return AppHelper.removeMarkers("");
    }

    public interface TextChangeListener {
    }
}
