/*
 * Resets the code boxes after the error shake. Unless the widget is detached, it clears them, and
 * 500ms later it reopens the keyboard.
 */
package com.alnera.ext.widget;

import app.keyboard.ShowKeyboardTask;

public final class ResetRunnable implements Runnable {
    public final ShakeEndListener shakeEndListener;

    public ResetRunnable(ShakeEndListener shakeEndListener) {
        this.shakeEndListener = shakeEndListener;
    }

    @Override
    public final void run() {
        VerifyCodeEt verifyCodeEt = shakeEndListener.verifyCodeEt;
        if (verifyCodeEt.detached) {
            return;
        }
        // clear also sets currentIndex to 0 and restores the default text color.
        verifyCodeEt.clear();
        VerifyCodeEt verifyCodeEt2 = shakeEndListener.verifyCodeEt;
        verifyCodeEt2.firstBox.postDelayed(new ShowKeyboardTask(verifyCodeEt2), 500);
    }
}
