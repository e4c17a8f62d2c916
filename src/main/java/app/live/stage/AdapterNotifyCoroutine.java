package app.live.stage;

import app.ui.adapter.AvatarThumbAdapter;

import hWJ.aUu;

/**
 * Notifies a change for one item drawn from 0 to getItemCount. AdapterRefreshCoroutine launches it
 * only when urls is non-empty.
 */
public final class AdapterNotifyCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final AvatarThumbAdapter adapter;

    public AdapterNotifyCoroutine(AvatarThumbAdapter adapter, gSL.is_2<? super AdapterNotifyCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.adapter = adapter;
    }

    @Override
    public final gSL.is_2 create(Object obj, gSL.is_2 continuation) {
        return new AdapterNotifyCoroutine(this.adapter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((AdapterNotifyCoroutine) create((aUu) scope, (gSL.is_2) cont)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        // A single step with no suspension point, so no label is kept.
        gFD.Kw.iZ(result);
        AvatarThumbAdapter adapter = this.adapter;
        adapter.notifyItemChanged(ht0.Kw.bpd(hz5.iq.Default, ht0.Kw.bD5(0, adapter.getItemCount())));
        return gFD.ahz.iZ;
    }
}
