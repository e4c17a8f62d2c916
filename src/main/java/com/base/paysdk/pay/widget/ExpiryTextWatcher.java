/*
 * Keeps CardExpiryEditView text in pairs separated by a slash as the user types. onTextChanged
 * only chooses where the cursor should land, or, when a deletion removed nothing but a slash, also
 * deletes the character before it. afterTextChanged strips slashes, regroups in pairs, trims to
 * five characters and stores formattedText. It replaces the text and places the cursor only when
 * the result differs, so the setText calls that re-enter this watcher settle once the text is
 * already formatted.
 */
package com.base.paysdk.pay.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.text.AppHelper;

public final class ExpiryTextWatcher implements TextWatcher {

    public final CardExpiryEditView editView;

    public ExpiryTextWatcher(CardExpiryEditView cardExpiryEditView) {
        this.editView = cardExpiryEditView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        CardExpiryEditView cardExpiryEditView = editView;
        // Skips a multi-character insertion at index 0 while the cursor is at 0, such as filling
        // an empty field in one step.
        if (start != 0 || count <= 1 || cardExpiryEditView.getSelectionStart() != 0) {
            String textInterval = cardExpiryEditView.getTextInterval();
            if (TextUtils.isEmpty(textInterval)) {
                return;
            }
            // Insertion or replacement: the cursor goes after the new text, and one step further
            // when that position is even, to pass the slash. For example, typing the second digit
            // gives 2, moved to 3 after 12/.
            if (before <= 0 || count != 0) {
                int position = start + count;
                if (position % 2 == 0) {
                    cardExpiryEditView.cursorPosition = position + 1;
                    return;
                } else {
                    cardExpiryEditView.cursorPosition = position;
                    return;
                }
            }
            // Pure deletion: the cursor stays where the removed text began.
            cardExpiryEditView.cursorPosition = start;
            if (TextUtils.isEmpty(cardExpiryEditView.formattedText)) {
                return;
            }
            // Equal digits mean only a slash was removed, so the character before it is removed
            // from the stored text as well. For example, deleting the slash of 12/3 turns 12/3
            // into 1/3, which afterTextChanged regroups to 13/.
            if (textInterval.equals(cardExpiryEditView.formattedText.replaceAll(AppHelper.removeMarkers("/"), AppHelper.removeMarkers("")))) {
                StringBuilder builder = new StringBuilder(cardExpiryEditView.formattedText);
                builder.deleteCharAt(start - 1);
                cardExpiryEditView.cursorPosition = start - 1;
                cardExpiryEditView.setText(builder.toString());
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CardExpiryEditView cardExpiryEditView = editView;
        String text = cardExpiryEditView.getText() != null ? cardExpiryEditView.getText().toString() : null;
        // Empty text is left alone, and formattedText keeps its previous value.
        if (TextUtils.isEmpty(text)) {
            int value = CardExpiryEditView.DEFAULT_VALUE;
            return;
        }
        int value = CardExpiryEditView.DEFAULT_VALUE;
        String formatted;
        if (TextUtils.isEmpty(text)) {
            formatted = AppHelper.removeMarkers("");
        } else {
            String digits = text.replaceAll(AppHelper.removeMarkers("/"), AppHelper.removeMarkers(""));
            if (TextUtils.isEmpty(digits)) {
                formatted = AppHelper.removeMarkers("");
            } else {
                // Regroup the characters in pairs, keeping at most five characters
                StringBuilder stringBuilder = new StringBuilder();
                // A slash follows each even-numbered character, so 3 stays 3, 12 becomes 12/, and
                // 12345 becomes 12/34/5 before the cut below.
                int i = 1;
                while (i <= digits.length()) {
                    if (i % 2 != 0) {
                        stringBuilder.append(digits.charAt(i - 1));
                    } else {
                        stringBuilder.append(digits.charAt(i - 1));
                        stringBuilder.append(AppHelper.removeMarkers("/"));
                    }
                    i++;
                }
                // The cut to five characters drops anything past four digits, so 12/34/5 becomes
                // 12/34.
                if (stringBuilder.length() > 5) {
                    formatted = stringBuilder.substring(0, 5);
                } else {
                    formatted = stringBuilder.toString();
                }
            }
        }
        cardExpiryEditView.formattedText = formatted;
        // Writing back only on a difference ends the re-entry caused by setText. The cursor target
        // is clamped to the new length.
        if (!formatted.equals(text)) {
            cardExpiryEditView.setText(formatted);
            cardExpiryEditView.setSelection(Math.min(cardExpiryEditView.cursorPosition, formatted.length()));
        }
    }
}
