package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.NicknameActivity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the nickname screen's confirm button after each edit of the nickname input.
 */
public final class InputTextWatcher implements TextWatcher {
    public final NicknameActivity activity;

    public InputTextWatcher(NicknameActivity activity) {
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        this.activity.updateConfirmButton();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
