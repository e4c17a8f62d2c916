/*
 * TextWatcher that asks TextEditActivity to refresh its input state after each edit.
 * beforeTextChanged and onTextChanged are left empty, so only afterTextChanged triggers a refresh.
 */
package app.textedit;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final TextEditActivity activity;

    public TextChangeWatcher(TextEditActivity textEditActivity) {
        this.activity = textEditActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.refreshInputState();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
