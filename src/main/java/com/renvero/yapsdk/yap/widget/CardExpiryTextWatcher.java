/*
 * Keeps a CardExpiryEditView in MM/YY form. onTextChanged runs first for each edit and works out
 * where the caret should land, storing it in the view's cursorPosition; afterTextChanged then
 * strips separators, puts one after every second character, cuts the result to five characters,
 * saves it in formattedText and, if it differs from the field, sets it and moves the caret.
 * Because setText re-enters both callbacks, the cycle ends once the formatted text equals the
 * field's text.
 */
package com.renvero.yapsdk.yap.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.text.AppHelper;

public final class CardExpiryTextWatcher implements TextWatcher{
    public final CardExpiryEditView editView;

    public CardExpiryTextWatcher(CardExpiryEditView view) {
        this.editView = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //在开头一次插入多个字符时不处理
        if (start == 0 && count > 1 && editView.getSelectionStart() == 0) {
            return;
        }
        final String text = editView.getTextInterval();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (before > 0 && count == 0) {
            //删除操作
            editView.cursorPosition = start;
            //如果没有格式化过的文本，不进行中间删除
            if (TextUtils.isEmpty(editView.formattedText)) {
                return;
            }
            // Equal digit strings mean the deletion took out only the separator; the character
            // just before it is then deleted from the last formatted text instead, so a backspace
            // over the separator still removes a digit.
            final String deletedTxt = editView.formattedText.replaceAll(AppHelper.decode("/"), AppHelper.decode(""));
            if (!text.equals(deletedTxt)) {
                return;
            }
            final StringBuilder sb = new StringBuilder(editView.formattedText);
            sb.deleteCharAt(start - 1);
            editView.cursorPosition = start - 1;
            editView.setText(sb.toString());
        } else {
            //新增操作
            if ((start + count) % 2 == 0) {
                //插入到分隔符后，光标应该在分隔符后
                editView.cursorPosition = start + count + 1;
            } else {
                editView.cursorPosition = start + count;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String origText = null;
        if (editView.getText() != null) {
            origText = editView.getText().toString();
        }
        if (TextUtils.isEmpty(origText)) {
            return;
        }
        String formatted = AppHelper.decode("");
        if (!TextUtils.isEmpty(origText)) {
            String orig = origText.replaceAll(AppHelper.decode("/"), AppHelper.decode(""));
            if (!TextUtils.isEmpty(orig)) {
                final StringBuilder sb = new StringBuilder();
                // Trace for raw "1225": separators follow positions 2 and 4, giving "12/25/",
                // which the length check below cuts to "12/25"; raw "123" becomes "12/3".
                for (int i = 1; i <= orig.length(); i++) {
                    if (i % 2 == 0) {
                        sb.append(orig.charAt(i - 1)).append(AppHelper.decode("/"));
                    } else {
                        sb.append(orig.charAt(i - 1));
                    }
                }
                if (sb.length() > 5) {
                    formatted = sb.substring(0,5);
                } else {
                    formatted = sb.toString();
                }
            }
        }
        editView.formattedText = formatted;

        if (!formatted.equals(origText)) {

            editView.setText(formatted);
            // The caret from onTextChanged can lie beyond the new text, for example after the cut
            // to five characters, so it is clamped to the text length.
            editView.setSelection(editView.cursorPosition < formatted.length() ? editView.cursorPosition : formatted.length());
        }
    }
}
