/*
 * Enables the group creation action view only while the edited text has at least one
 * non-whitespace character, and dims it otherwise.
 */
package app.chat.history;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;
import textwatch.SimpleTextWatcher;

public final class EnableOnTextWatcher extends SimpleTextWatcher {
    public final GroupCreateFragment fragment;

    public EnableOnTextWatcher(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        String trimmed;
        boolean enableStatus = false;
        // Null, empty and whitespace-only text such as "   " all leave enableStatus false; "ab "
        // trims to "ab" and enables the view.
        if (editable != null && (text = editable.toString()) != null
                && (trimmed = StringsKt.trim((CharSequence) text).toString()) != null && trimmed.length() > 0) {
            enableStatus = true;
        }
        GroupCreateFragment groupCreateFragment = this.fragment;
        TextView textView = groupCreateFragment.actionView;
        textView.setEnabled(enableStatus);
        View actionView = groupCreateFragment.actionView;
        // Alpha 1.0 marks the enabled state and 0.3 the disabled one, so the fade always matches
        // setEnabled.
        actionView.setAlpha(enableStatus ? 1.0f : 0.3f);
    }
}
