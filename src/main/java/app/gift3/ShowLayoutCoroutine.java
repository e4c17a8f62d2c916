package app.gift3;

import android.widget.LinearLayout;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.audio2.Logger;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

/**
 * 展示布局
 */
public final class ShowLayoutCoroutine extends Fv implements Wt_2 {
    public final GiftAnimDialog dialog;

    /**
     * completion is null when this is launched from AnimEffectListener.onStart.
     */
    public ShowLayoutCoroutine(GiftAnimDialog dialog, is_2<? super ShowLayoutCoroutine> completion) {
        super(2, (is_2) completion);
        this.dialog = dialog;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        return (is_2<ahz>) (is_2) new ShowLayoutCoroutine(dialog, (is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowLayoutCoroutine) (Object) create((aUu) scope, (is_2) completion)).invokeSuspend(ahz.iZ);
    }

    /**
     * There is no suspension point, so this always returns the unit value in one step;
     * COROUTINE_SUSPENDED is read but never returned.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspendReturn = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(result);
        LinearLayout viewLayout = dialog.contentLayout;
        // The layout stays visible until DismissLayoutCoroutine hides it.
        ViewUtils.show(viewLayout);
        Logger.INSTANCE.debug(
                AppHelper.removeMarkers("Ent(erC)arP*rev+iew,Dia-log"),
                AppHelper.removeMarkers("Ani(mEf)fec*tVi+ew ,onS-tar.t T/hre0ad 11232 na3me=") +
                Thread.currentThread().getName());
        return ahz.iZ;
    }
}
