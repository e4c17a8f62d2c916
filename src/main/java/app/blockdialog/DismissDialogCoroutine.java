package app.blockdialog;

import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.user.UserManager;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;
import hWJ.br8;

import hiw.Wt_2;

/**
 * Closes the level dialog after a role-dependent delay: 5000ms for anchors and 2000ms for everyone
 * else.
 */
public final class DismissDialogCoroutine extends Fv implements Wt_2 {
    public int label;
    public final LtrDialog dialog;

    public DismissDialogCoroutine(LtrDialog dialog, is_2<? super DismissDialogCoroutine> completion) {
        super(2, (is_2) completion);
        this.dialog = dialog;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        return (is_2<ahz>) (is_2) new DismissDialogCoroutine(this.dialog, (is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DismissDialogCoroutine) (Object) this.create((aUu) scope, (is_2) completion)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        long delayMs;
        // Label 0 is the first run, label 1 is the resume after the wait. Any other label means
        // the coroutine was resumed wrongly and throws.
        switch (this.label) {
            case 0:
                Kw.iZ(result);
                delayMs = UserManager.isAnchor() ? 5000L : 2000L;
                // Set before waiting, so a resume after suspension lands in case 1.
                this.label = 1;
                if (br8.c1(delayMs, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                Kw.iZ(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        LtrDialog dialog = this.dialog;
        // The user may already have closed it during the wait, so dismiss only if it is still
        // showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        return ahz.iZ;
    }
}
