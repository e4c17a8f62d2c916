/*
 * Keeps CardNumberEditView text grouped as four characters followed by a dash, with no length
 * limit. onTextChanged computes the cursor target, or, when a deletion removed only a dash,
 * deletes the character before it too. afterTextChanged strips dashes, regroups, stores
 * formattedText, and writes the text back and positions the cursor only when the text changed.
 */
package com.base.paysdk.pay.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.text.AppHelper;

public final class NumberTextWatcher implements TextWatcher {

    public final CardNumberEditView editView;

    public NumberTextWatcher(CardNumberEditView cardNumberEditView) {
        this.editView = cardNumberEditView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        CardNumberEditView cardNumberEditView = editView;
        // A multi-character insertion at index 0 while the cursor is at 0 leaves the cursor target
        // untouched.
        if (start != 0 || count <= 1 || cardNumberEditView.getSelectionStart() != 0) {
            String textTrim = cardNumberEditView.getTextTrim();
            if (TextUtils.isEmpty(textTrim)) {
                return;
            }
            // Insertion: the cursor goes after the new text, plus one at multiples of 5 where a
            // dash sits. For example, typing the fifth digit at start 4 gives 5, moved to 6, the
            // end of 1234-5.
            if (before <= 0 || count != 0) {
                start += count;
                if (start % 5 == 0) {
                    cardNumberEditView.cursorPosition = start + 1;
                } else {
                    cardNumberEditView.cursorPosition = start;
                }
            } else {
                // Pure deletion keeps the cursor at the start of the removed range.
                cardNumberEditView.cursorPosition = start;
                if (TextUtils.isEmpty(cardNumberEditView.formattedText)) {
                    return;
                }
                // Equal digits mean only a dash was removed, so the character before it goes too.
                // For example, deleting the dash of 1234-5 turns the stored text into 123-5, which
                // afterTextChanged regroups to 1235.
                if (textTrim.equals(cardNumberEditView.formattedText.replaceAll(AppHelper.removeMarkers("-"), AppHelper.removeMarkers("")))) {
                    StringBuilder builder = new StringBuilder(cardNumberEditView.formattedText);
                    builder.deleteCharAt(start - 1);
                    cardNumberEditView.cursorPosition = start - 1;
                    cardNumberEditView.setText(builder.toString());
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CardNumberEditView cardNumberEditView = editView;
        String text = cardNumberEditView.getText() != null ? cardNumberEditView.getText().toString() : null;
        // Empty text returns early and leaves formattedText unchanged.
        if (TextUtils.isEmpty(text)) {
            int value = CardNumberEditView.DEFAULT_VALUE;
            return;
        }
        int value = CardNumberEditView.DEFAULT_VALUE;
        String formatted;
        if (TextUtils.isEmpty(text)) {
            formatted = AppHelper.removeMarkers("");
        } else {
            String digits = text.replaceAll(AppHelper.removeMarkers("-"), AppHelper.removeMarkers(""));
            if (TextUtils.isEmpty(digits)) {
                formatted = AppHelper.removeMarkers("");
            } else {
                // Regroup the characters in blocks of four
                StringBuilder stringBuilder = new StringBuilder();
                // A dash follows every fourth character except the last, so 12345678 gives
                // 1234-5678 and 1234 gets no trailing dash, unlike the expiry format.
                for (int i = 1; i <= digits.length(); i++) {
                    if (i % 4 != 0 || i == digits.length()) {
                        stringBuilder.append(digits.charAt(i - 1));
                    } else {
                        stringBuilder.append(digits.charAt(i - 1));
                        stringBuilder.append(AppHelper.removeMarkers("-"));
                    }
                }
                formatted = stringBuilder.toString();
            }
        }
        editView.formattedText = formatted;
        // Writing back only on a difference stops the loop of setText re-entering this watcher.
        // The cursor target is clamped to the new length.
        if (!formatted.equals(text)) {
            editView.setText(formatted);
            editView.setSelection(Math.min(editView.cursorPosition, formatted.length()));
        }
    }
}
