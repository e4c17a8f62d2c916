/*
 * Refreshes the panel's send button whenever the watched view gains or loses focus, whichever way
 * focus moved.
 */
package app.chat.input;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final ChatInputPanel2 panel;

    public FocusChangeListener(ChatInputPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.panel.updateSendButton();
    }
}
