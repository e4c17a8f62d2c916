/*
 * Touch listener for the ChangeGroupNameDialog's input. On a press outside the EditText, it hides
 * the soft keyboard and clears the input's focus. The keyboard is hidden through the input's
 * window token, or through the dialog window's token when the input has none.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.ui.util.ViewUtils;

/** Hides the keyboard and clears the input's focus on a touch outside of it. */
public final class HideKeyboardTouchListener implements View.OnTouchListener {
    public final EditText $this_apply;
    public final ChangeGroupNameDialog $fragment;

    public HideKeyboardTouchListener(EditText $this_apply, ChangeGroupNameDialog $fragment) {
        this.$this_apply = $this_apply;
        this.$fragment = $fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is checked, not moves or
        // releases.
        if (event.getAction() == 0) {
            EditText view = this.$this_apply;
            if (ViewUtils.isTouchOutside(event, view)) {
                ChangeGroupNameDialog changeGroupNameDialog = this.$fragment;
                IBinder windowToken = view != null ? view.getWindowToken() : null;
                if (windowToken == null) {
                    // Fall back to the dialog window's token.
                    Dialog dialog = changeGroupNameDialog.getDialog();
                    View decorView = null;
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            decorView = window.getDecorView();
                        }
                    }
                    if (decorView != null) {
                        windowToken = decorView.getWindowToken();
                    } else {
                        windowToken = null;
                    }
                }
                // With no token, no context or no InputMethodManager, hiding the keyboard is
                // skipped, but the focus below is still cleared.
                if (windowToken != null) {
                    Context context = changeGroupNameDialog.getContext();
                    if (context != null) {
                        InputMethodManager inputMethodManager = context.getSystemService(InputMethodManager.class);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                        }
                    }
                }
                view.clearFocus();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
