/*
 * Handles a touch on one of the code boxes. It marks that box as current and, 200ms later, moves
 * its cursor to the end of its text unless the widget has been detached. Returning false lets the
 * EditText handle the touch as usual.
 */
package com.alnera.ext.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class EditTouchListener implements View.OnTouchListener {
    public final VerifyCodeEt codeView;
    public final int index;

    public EditTouchListener(VerifyCodeEt codeView, int index) {
        this.codeView = codeView;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Set before typing so onTextChanged applies the next input to this box.
        codeView.currentIndex = index;
        codeView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                VerifyCodeEt verifyCodeEt = codeView;
                if (verifyCodeEt.detached) {
                    return;
                }
                // currentIndex is read again when the task runs, so it may no longer equal index.
                EditText editText = (EditText) verifyCodeEt.editTexts.get(verifyCodeEt.currentIndex);
                editText.setSelection(editText.getText().length());
            }
        }, 200L);
        return false;
    }
}
