package app.home;

import android.app.Dialog;

// Coroutine to dismiss the dialog
public final class DismissDialogCoroutine extends gYv.Fv implements hiw.Wt_2 {

    public final Dialog dialog;

    public DismissDialogCoroutine(Dialog dialog, gSL.is_2<? super DismissDialogCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.dialog = dialog;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DismissDialogCoroutine(dialog, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((DismissDialogCoroutine) (Object) create((hWJ.aUu) value, (gSL.is_2) result))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Nothing here suspends. When the dialog is null the result is null instead of unit;
        // neither value is COROUTINE_SUSPENDED, so the caller continues either way.
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;

        gFD.Kw.iZ(result);
        Dialog dialog = this.dialog;
        gFD.ahz unit;
        if (dialog != null) {
            dialog.dismiss();
            unit = gFD.ahz.iZ;
        } else {
            unit = null;
        }
        return unit;
    }
}
