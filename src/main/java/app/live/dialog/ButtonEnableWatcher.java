package app.live.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables a view only while the watched text is non-empty.
 */
public final class ButtonEnableWatcher implements TextWatcher {

    /** The view to enable or disable. */
    public final View mView;

    public ButtonEnableWatcher(View view) {
        this.mView = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    /**
     * Runs after every edit. Null or empty text disables the view, and any single character
     * enables it. Before the first edit, the view keeps whatever state it already had.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = (s == null) ? 0 : s.length();
        boolean enabled = length > 0;
        mView.setEnabled(enabled);
    }
}
