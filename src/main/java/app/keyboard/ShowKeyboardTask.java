/*
 * Gives focus to the VerifyCodeEt view's firstBox. If focus is granted and a context exists, it
 * asks the input method manager to show the soft keyboard implicitly; a view flagged detached
 * makes it return at once.
 */
package app.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.alnera.ext.widget.VerifyCodeEt;

import app.text.AppHelper;

public final class ShowKeyboardTask implements Runnable {
    public final VerifyCodeEt view;

    public ShowKeyboardTask(VerifyCodeEt view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.detached) return;
        if (view.firstBox.requestFocus()) {
            Context ctx = view.getContext();
            if (ctx != null) {
                InputMethodManager imm = (InputMethodManager) ctx
                        .getSystemService(AppHelper.removeMarkers("inp(ut_)met*hod"));
                imm.showSoftInput(view.firstBox, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
