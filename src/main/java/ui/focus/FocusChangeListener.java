package ui.focus;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.kyc.KycActivity;
import kotlin.text.StringsKt;

/**
 * KycActivity's e-mail field check, run when the field loses focus (as its twin KycCancelActivity's
 * ui.form.EmailFocusListener does): an empty field clears the error, text that is no e-mail address
 * shows it, a valid address clears it. Gaining focus changes nothing.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final KycActivity activity;

    public FocusChangeListener(KycActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        TextInputLayout layout = activity.emailLayout;
        EditText editText;
        Editable text = (layout == null || (editText = layout.getEditText()) == null) ? null : editText.getText();
        // String.valueOf turns a missing field into "null", which fails the pattern and shows the
        // error.
        String trimmed = StringsKt.trim(String.valueOf(text)).toString();
        if (trimmed.length() == 0) {
            activity.showEmailError(false);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()) {
            activity.showEmailError(true);
        } else {
            activity.showEmailError(false);
        }
    }
}
