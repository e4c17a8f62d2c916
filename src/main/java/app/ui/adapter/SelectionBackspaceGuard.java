package app.ui.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class SelectionBackspaceGuard implements View.OnKeyListener {
    public final EditText editText;

    public SelectionBackspaceGuard(EditText editText) {
        this.editText = editText;
    }

    // Consumes the delete key while the cursor is within the first two characters.
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 67 is KeyEvent.KEYCODE_DEL. Returning true swallows both its down and up events, and
        // every other key returns false and is handled normally.
        return i == 67 && editText.getSelectionStart() <= 2;
    }
}
