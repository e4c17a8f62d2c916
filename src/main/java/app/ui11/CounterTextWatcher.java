/*
 * Keeps a character counter in step with edited text by rewriting the FeedbackFragment's hint text
 * view on every change; the before and after callbacks are empty.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.text.AppHelper;

public final class CounterTextWatcher implements TextWatcher {
    public final FeedbackFragment binding;

    public CounterTextWatcher(FeedbackFragment binding) {
        this.binding = binding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is the length of the whole current text, not of the changed range, so
        // deletions lower it too; the suffix after it comes from AppHelper.removeMarkers.
        int length = s.length();
        TextView textView = this.binding.hintText;
        (textView != null ? textView : null).setText("(" + length + AppHelper.removeMarkers("/10(0)"));
    }
}
