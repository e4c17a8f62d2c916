/*
 * Dialog cancel listener whose behaviour depends on an int chosen at construction. Action 0 writes
 * a debug log and records a cooling-off tracking event before running the callback. Every other
 * action just runs the callback.
 */
package ttl;

import logging.ErrorLogger;
import app.text.StringDecoder;
import app.analytics3.EventTracker;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class DialogCancelAction implements DialogInterface.OnCancelListener {
    /**
     * Selects the branch in onCancel. Only 0 has extra logging and tracking.
     */
    public final int action;
    public final Function0 callback;

    public DialogCancelAction(int i2, Function0 functions) {
        this.action = i2;
        this.callback = functions;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i2 = this.action;
        Function0 function0 = this.callback;
        // In both branches the callback runs last, after any logging.
        switch (i2) {
            case 0:
                ErrorLogger.d(StringDecoder.decode("Del(ete)Acc*oun+tRe,por-ter"), StringDecoder.decode("rep(ort)Acc*oun+tDe,act-iva.ted/Dia0log1Clo2se"));
                EventTracker.logDeleteAccountCoolingOff(StringDecoder.decode("clo(se"));
                function0.invoke();
                return;
            default:
                function0.invoke();
                return;
        }
    }
}
