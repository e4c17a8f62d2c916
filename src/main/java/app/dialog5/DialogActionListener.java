/*
 * Callback pair for a dialog: it was cancelled, or it was confirmed with entered text.
 */
package app.dialog5;

import android.app.Dialog;

public interface DialogActionListener {
    void onCancelled(Dialog dialog);

    void onInputConfirmed(Dialog dialog, String str);
}
