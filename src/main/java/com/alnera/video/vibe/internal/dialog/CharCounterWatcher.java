/*
 * Reacts only after each edit: it rewrites the counter from the current length and toggles the
 * submit button, while the before and on-change hooks do nothing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.text.StringDecoder;

/** Shows the typed length and enables the submit button from 20 characters on. */
public final class CharCounterWatcher implements TextWatcher {
    public final TextView counterView;
    public final TextView submitButton;

    public CharCounterWatcher(TextView counterView, TextView submitButton) {
        this.counterView = counterView;
        this.submitButton = submitButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null Editable falls back to a fixed string, so length() below never runs on null.
        String content = s == null ? null : s.toString();
        if (content == null) {
            content = StringDecoder.removeMarkers("");
        }
        this.counterView.setText(content.length() + StringDecoder.removeMarkers("/20(0"));
        // With 19 characters the button is disabled, the 20th enables it, and deleting back to 19
        // disables it again.
        this.submitButton.setEnabled(content.length() >= 20);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
