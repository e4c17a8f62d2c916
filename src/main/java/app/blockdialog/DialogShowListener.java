/*
 * Show listener that starts DismissDialogCoroutine when the level dialog appears, so the dialog
 * closes itself after a delay. The coroutine runs in the scope that CommonUtils.toLifecycleScope
 * derives from the activity.
 */
package app.blockdialog;

import app.ui6.LtrDialog;

import ui.popup2.CommonUtils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final LtrDialog dialog;

    public DialogShowListener(Activity activity, LtrDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onShow(DialogInterface dialog) {
        Activity activity = this.activity;
        // Only AppCompatActivity hosts get the timed dismiss, because the scope is taken from the
        // activity as a LifecycleOwner. Under any other activity the dialog stays open until it is
        // closed by hand.
        if (activity instanceof AppCompatActivity) {
            BuildersKt.launch(CommonUtils.toLifecycleScope((LifecycleOwner) activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new DismissDialogCoroutine(this.dialog, null));
        }

    }
}
