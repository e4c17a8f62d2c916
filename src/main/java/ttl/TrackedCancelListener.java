/*
 * Dialog cancel listener that writes a debug log, records a permanent-deletion tracking event and
 * then runs the stored callback.
 */
package ttl;

import logging.ErrorLogger;
import app.login4.NoOp;
import app.text.StringDecoder;
import app.analytics3.EventTracker;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class TrackedCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    /**
     * The NoOp passed in is stored as a Function0 and run on every cancel.
     */
    public TrackedCancelListener(NoOp noOp) {
        this.callback = noOp;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ErrorLogger.d(StringDecoder.decode("Del(ete)Acc*oun+tRe,por-ter"), StringDecoder.decode("rep(ort)Per*man+ent,lyD-ele.teD/ial0ogC1los2e"));
        EventTracker.logDeleteAccountPermanently(StringDecoder.decode("clo(se"));
        // The callback runs only after logging and tracking have finished.
        this.callback.invoke();
    }
}
