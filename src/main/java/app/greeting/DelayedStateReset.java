package app.greeting;

import app.text.StringDecoder;

import gEW.ax0_2;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;
import hWJ.br8;

import hiw.Wt_2;

/**
 * Coroutine that, once br8.c1 returns, replaces visibleUids with ax0_2.INSTANCE and reports the
 * result.
 */
public final class DelayedStateReset extends Fv implements Wt_2 {

    public final NearbyFragment owner;

    public int label;

    public DelayedStateReset(NearbyFragment owner, is_2<? super DelayedStateReset> continuation) {
        super(2, (is_2) continuation);
        this.owner = owner;
    }

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> continuation) {
        return (is_2<ahz>) (is_2) new DelayedStateReset(owner, (is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedStateReset) (Object) create((aUu) obj, (is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
        } else {
            Kw.iZ(obj);
            // label is set to 1 before the call; if the call suspends, the resume skips straight
            // to the reset below.
            this.label = 1;
            if (br8.c1(300L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        ax0_2 emptyUids = ax0_2.INSTANCE;
        NearbyFragment nearbyFragment = owner;
        // visibleUids is replaced before reportVisibleUsers, so the report sees the new value.
        nearbyFragment.visibleUids = emptyUids;
        nearbyFragment.reportVisibleUsers();
        return ahz.iZ;
    }
}
