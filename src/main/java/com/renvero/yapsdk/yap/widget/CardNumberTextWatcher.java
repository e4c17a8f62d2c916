/*
 * Keeps a CardNumberEditView in groups of four characters divided by a separator. onTextChanged
 * decides the caret position and handles a backspace over a separator, then afterTextChanged
 * rebuilds the grouped text, records it in formattedText and sets it only when it differs, which
 * ends the re-entry caused by setText. Unlike the expiry field, the length is not capped.
 */
package com.renvero.yapsdk.yap.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.text.AppHelper;

public final class CardNumberTextWatcher implements TextWatcher{
    public final CardNumberEditView editView;

    public CardNumberTextWatcher(CardNumberEditView controller) {
        this.editView = controller;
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
        final String text = editView.getTextTrim();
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
            // Equal digit strings mean the deletion took out only a separator, so the digit before
            // it is removed from the last formatted text instead.
            final String deletedTxt = editView.formattedText.replaceAll(AppHelper.decode("-"), AppHelper.decode(""));
            if (!text.equals(deletedTxt)) {
                return;
            }
            final StringBuilder sb = new StringBuilder(editView.formattedText);
            sb.deleteCharAt(start - 1);
            editView.cursorPosition = start - 1;
            editView.setText(sb.toString());
        } else {
            //新增操作
            if ((start + count) % 5 == 0) {
                //插入到分隔符后，光标应该在分隔符后
                editView.cursorPosition = start + count + 1;
            } else {
                editView.cursorPosition = start + count;
            }
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (editView.getText() != null) {
            String origText = editView.getText().toString();
            if (TextUtils.isEmpty(origText)) {
                return;
            }
            String formatted = AppHelper.decode("");
            if (!TextUtils.isEmpty(origText)) {
                String orig = origText.replaceAll(AppHelper.decode("-"), AppHelper.decode(""));
                if (TextUtils.isEmpty(orig)) {
                    formatted = AppHelper.decode("");
                } else {
                    final StringBuilder sb = new StringBuilder();
                    for (int i = 1; i <= orig.length(); i++) {
                        // The i != length test avoids a trailing separator: "12345678" gives two
                        // groups with one separator between them, and "123456789" adds a second
                        // separator before the final 9.
                        if (i % 4 == 0 && i != orig.length()) {
                            sb.append(orig.charAt(i - 1)).append(AppHelper.decode("-"));
                        } else {
                            sb.append(orig.charAt(i - 1));
                        }
                    }
                    formatted = sb.toString();
                }
            }
            editView.formattedText = formatted;

            if (!formatted.equals(origText)) {

                editView.setText(formatted);
                editView.setSelection(editView.cursorPosition < formatted.length() ? editView.cursorPosition : formatted.length());
            }
        }
    }
}
