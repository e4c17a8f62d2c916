/*
 * Adapts a Kotlin no-argument function into a dialog cancel listener that invokes the stored
 * callback on each cancel, whichever dialog it comes from.
 */
package app.live4;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public DialogCancelListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callback.invoke();
    }
}
