package pay.dialog;

import app.audio2.ToastUtils;
import app.text.StringDecoder;

import hWJ.aUu;

/**
 * Coroutine that dismisses the loading dialog, then shows message as a long toast if it has text.
 */
public final class DismissAndCopy extends gYv.Fv implements hiw.Wt_2 {

    public final BasePayDialogFragment host;

    public final String message;

    public DismissAndCopy(BasePayDialogFragment host, String message, gSL.is_2<? super DismissAndCopy> continuation) {
        super(2, (gSL.is_2) continuation);
        this.host = host;
        this.message = message;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DismissAndCopy(host, message, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DismissAndCopy) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // The dismiss always happens, even when there is no message to show.
        host.getLoadingDialog().dismiss();
        String str = message;
        // Null and empty messages show no toast.
        if (str != null && str.length() != 0) {
            ToastUtils.showLongToast(str);
        }
        return gFD.ahz.iZ;
    }
}
