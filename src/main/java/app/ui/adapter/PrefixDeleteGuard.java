package app.ui.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class PrefixDeleteGuard implements View.OnKeyListener {
    public final EditText editText;

    public PrefixDeleteGuard(EditText editText) {
        this.editText = editText;
    }

    // Consumes the delete key while the cursor is within the first two characters.
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // A selection start of 0, 1 or 2 swallows delete. At 3 the key passes through and removes
        // the third character.
        return i == 67 && editText.getSelectionStart() <= 2;
    }
}
