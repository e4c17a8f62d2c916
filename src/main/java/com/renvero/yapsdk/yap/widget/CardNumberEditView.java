/*
 * Card-number input whose text is grouped by a CardNumberTextWatcher attached in the constructor;
 * the watcher stores its last formatted text and the intended caret in formattedText and
 * cursorPosition. getTextTrim returns the text with the separators removed, and an empty string
 * instead of null when the view has no text.
 */
package com.renvero.yapsdk.yap.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.EditTextWrapper;

import app.text.AppHelper;

public class CardNumberEditView extends EditTextWrapper {
    public String formattedText;

    public int cursorPosition;

    public static final int INITIAL_VALUE = 0;

    public CardNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        addTextChangedListener(new CardNumberTextWatcher(this));
    }

    /**
     * 去掉分隔符的卡号
     */
    public String getTextTrim() {
        String text = null;
        Editable editable = getText();
        if (editable != null) {
            String temp = editable.toString();
            text = temp.replaceAll(AppHelper.decode("-"), AppHelper.decode(""));
        }
        if (text == null) {
            text = AppHelper.decode("");
        }
        return text;
    }

    public void setTextChangeListener(TextChangeListener listener) {
    }

    public interface TextChangeListener {
    }

}
