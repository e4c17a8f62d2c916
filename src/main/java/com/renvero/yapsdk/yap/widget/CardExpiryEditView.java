/*
 * Card-expiry input that keeps its text in MM/YY form: the constructor attaches a
 * CardExpiryTextWatcher, which rewrites the text as the user types and stores its last result and
 * the intended caret in formattedText and cursorPosition. getMonth and getYear split the current
 * text on the separator and return a part only when it has exactly two characters.
 */
package com.renvero.yapsdk.yap.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

public class CardExpiryEditView extends EditTextWrapper {
    /**
     * Written by CardExpiryTextWatcher after each reformat; the watcher compares the digits left
     * after a deletion against it to tell whether only the separator was removed.
     */
    public String formattedText;

    public int cursorPosition;

    public static final int INITIAL_VALUE = 0;

    public CardExpiryEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new CardExpiryTextWatcher(this));
    }

    /**
     * 获得按分隔符拆分的文本
     */
    private String[] getTextWithoutInterval() {
        String[] text = null;
        Editable editable = super.getText();
        if (editable != null) {
            String temp = editable.toString();
            if (TextUtils.isEmpty(temp)) {
                return null;
            }
            // For "12/25" this yields ["12", "25"]; a lone month such as "12/" gives a single
            // element, so both getters return null.
            text = temp.split(AppHelper.decode("/"));
        }
        return text;
    }

    /**
     * 获得去掉分隔符的文本
     */
    public String getTextInterval() {
        String text = null;
        if (getText() != null) {
            text = getText().toString().replaceAll(AppHelper.decode("/"), AppHelper.decode(""));
        }
        return text;
    }

    /**
     * 获得月信息
     */
    public String getMonth() {
        String[] texts = getTextWithoutInterval();
        //MM/YY
        if (texts != null && texts.length > 1) {
            String month = texts[0];
            if (month != null && month.length() == 2) {
                return month;
            }
        }
        return null;
    }

    /**
     * 获得年信息
     */
    public String getYear() {
        String[] texts = getTextWithoutInterval();
        //MM/YY
        if (texts != null && texts.length > 1) {
            String month = texts[1];
            if (month != null && month.length() == 2) {
                // The two-digit year is passed as the format argument of a string resource instead
                // of being returned as it is.
                return getResources().getString(R.string.imb,month);
            }
        }
        return null;
    }

    public void setTextChangeListener(TextChangeListener listener) {
    }

    public interface TextChangeListener {
    }

}
