/*
 * Runs an optional callback when a dialog closes and, for tracked dialogs, drops that dialog from
 * the shared DialogManager.shownDialogs list. DialogManager.showDialog creates one of these for
 * each dialog it shows.
 */
package app.live.core;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import app.util.CollectionUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Function0 callback;
    public final Dialog dialog;
    /**
     * True when showDialog added the dialog to shownDialogs, so that dismissal has an entry to
     * remove. The callback runs first in either case, and a null callback is skipped.
     */
    public final boolean tracked;

    public DialogDismissListener(Function0 callback, boolean tracked, Dialog dialog) {
        this.callback = callback;
        this.tracked = tracked;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        // Tracked dialogs leave the list of shown dialogs once dismissed
        if (this.tracked) {
            CopyOnWriteArrayList dialogs = DialogManager.shownDialogs;
            if (CollectionUtils.containsInstance(dialogs, dialogInterface)) {
                dialogs.remove(this.dialog);
            }
        }
    }
}
