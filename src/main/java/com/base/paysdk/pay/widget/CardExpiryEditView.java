/*
 * Text field for a card expiry. ExpiryTextWatcher regroups its text into slash-separated pairs and
 * records the formatted text and the intended cursor position in the public fields here. The
 * getters split the current text on the slash to return the month and year parts.
 */
package com.base.paysdk.pay.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

public class CardExpiryEditView extends EditTextWrapper {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Last text written by afterTextChanged. The watcher compares against it to tell when a
     * deletion removed only a slash.
     */
    public String formattedText;

    /**
     * Cursor target set in onTextChanged and applied in afterTextChanged, clamped to the text
     * length.
     */
    public int cursorPosition;

    public CardExpiryEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addTextChangedListener(new ExpiryTextWatcher(this));
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
    }

    public String getTextInterval() {
        if (getText() != null) {
            return getText().toString().replaceAll(AppHelper.removeMarkers("/"), AppHelper.removeMarkers(""));
        }
        return null;
    }

    private String[] getTextWithoutInterval() {
        String[] strArr = null;
        Editable text = super.getText();
        if (text != null) {
            String str = text.toString();
            if (!TextUtils.isEmpty(str)) {
                strArr = str.split(AppHelper.removeMarkers("/"));
            }
        }
        return strArr;
    }

    public String getMonth() {
        String[] textWithoutInterval = getTextWithoutInterval();
        // Needs at least two slash-separated parts and a first part of exactly two characters. For
        // example, 12/2 returns 12 here but null from getYear, and 12/ splits into one part and
        // returns null.
        if (textWithoutInterval == null || textWithoutInterval.length <= 1) {
            return null;
        }
        String month = textWithoutInterval[0];
        if (month == null || month.length() != 2) {
            return null;
        }
        return month;
    }

    public String getYear() {
        String[] textWithoutInterval = getTextWithoutInterval();
        if (textWithoutInterval == null || textWithoutInterval.length <= 1) {
            return null;
        }
        String year = textWithoutInterval[1];
        if (year == null || year.length() != 2) {
            return null;
        }
        // The two-character year is passed as the format argument to string resource ftr, so that
        // resource decides the returned text.
        return getResources().getString(R.string.ftr, new Object[]{year});
    }

    public interface TextChangeListener {
    }
}
