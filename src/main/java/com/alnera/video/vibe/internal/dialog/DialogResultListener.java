/*
 * Callback contract for a dialog: either cancelled, or finished with an Integer result.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;

public interface DialogResultListener {
    void onCanceled();

    void onResult(Dialog dialog, Integer num);
}
