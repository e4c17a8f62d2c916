package app.live.stage;

import app.ui.adapter.AvatarThumbAdapter;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.br8;
import hWJ.c0B_2;

import text.StringDecoder;

/**
 * Labels: 0 at the start, 1 after a wait, 2 after the notify. Any other value throws.
 */
public final class AdapterRefreshCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final AvatarThumbAdapter adapter;
    public int label;

    public AdapterRefreshCoroutine(AvatarThumbAdapter adapter, gSL.is_2<? super AdapterRefreshCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.adapter = adapter;
    }

    @Override
    public final gSL.is_2 create(Object obj, gSL.is_2 continuation) {
        return new AdapterRefreshCoroutine(this.adapter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((AdapterRefreshCoroutine) create((aUu) scope, (gSL.is_2) cont)).invokeSuspend(gFD.ahz.iZ);
    }

    // Loops forever: waits 2-3 s, then refreshes one random item if the adapter has entries.
    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        waitStep: {
            // Label 1 goes straight to the notify step, while labels 0 and 2 wait first.
            if (i != 0) {
                if (i == 1) {
                    gFD.Kw.iZ(result);
                    break waitStep;
                }
                if (i != 2) {
                    throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
            }
            gFD.Kw.iZ(result);
            ht0.EY_2 range = new ht0.EY_2(2000L, 3000L);
            long delayMillis = ht0.Kw.bsZ(hz5.iq.Default, range);
            this.label = 1;
            if (br8.c1(delayMillis, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        long delayMillis;
        do {
            AvatarThumbAdapter avatarThumbAdapter = this.adapter;
            // When urls is empty the notify is skipped, but the wait still runs, so the loop keeps
            // polling.
            if (!avatarThumbAdapter.urls.isEmpty()) {
                h4r.iq dispatcher = bDy_2.iZ;
                c0B_2 mainDispatcher = hYH.ahz.iZ;
                AdapterNotifyCoroutine adapterNotifyCoroutine = new AdapterNotifyCoroutine(avatarThumbAdapter, null);
                // Set before the call so that a resume continues at the wait instead of notifying
                // a second time.
                this.label = 2;
                if (hWJ.wb.qD(mainDispatcher, adapterNotifyCoroutine, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            ht0.EY_2 range = new ht0.EY_2(2000L, 3000L);
            delayMillis = ht0.Kw.bsZ(hz5.iq.Default, range);
            this.label = 1;
        } while (br8.c1(delayMillis, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
