package app.gift3;

import android.widget.LinearLayout;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.ui.util.ViewUtils;

/**
 * 隐藏布局，未成功时关闭对话框
 */
public final class DismissLayoutCoroutine extends Fv implements Wt_2 {
    public final GiftAnimDialog dialog;
    public final boolean success;

    /**
     * Arity 2 matches invoke(scope, completion). completion is null when this is launched from
     * AnimEffectListener.
     */
    public DismissLayoutCoroutine(GiftAnimDialog dialog, boolean success, is_2<? super DismissLayoutCoroutine> completion) {
        super(2, (is_2) completion);
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        // Each launch gets a new instance copying dialog and success, so runs never share state.
        return (is_2<ahz>) (is_2) new DismissLayoutCoroutine(dialog, success, (is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DismissLayoutCoroutine) (Object) create((aUu) scope, (is_2) completion)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspendReturn = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(result);
        LinearLayout viewLayout = dialog.contentLayout;
        ViewUtils.hide(viewLayout);
        // The layout is hidden in both cases; only a failed effect also closes the dialog.
        if (!success) {
            dialog.dismiss();
        }
        return ahz.iZ;
    }
}
