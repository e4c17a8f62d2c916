package app.liveroom.ui;

import android.app.Activity;

import app.text.AppHelper;
import eventbus.EventBusHelper;
import app.model3.TaggedValue;

/**
 * Coroutine body that posts a room event, waits 10 ms, then finishes the host activity. Stage 0 is
 * the first run and stage 1 is the resume after the delay.
 */
public final class RoomCloseJob extends gYv.Fv implements hiw.Wt_2 {
    public int stage;
    public final HostBonus host;

    public RoomCloseJob(HostBonus hostBonus, gSL.is_2<? super RoomCloseJob> continuation) {
        this.host = hostBonus;
        super(2, (gSL.is_2) continuation);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RoomCloseJob(this.host, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RoomCloseJob) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.stage;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(obj);
        } else {
            gFD.Kw.iZ(obj);
            EventBusHelper.post(new TaggedValue(4132, Boolean.TRUE));
            // The stage is set before suspending, so the resume enters the stage 1 branch and does
            // not post the event again.
            this.stage = 1;
            // Short pause so the posted event is handled before the activity closes.
            if (hWJ.br8.c1(10L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Activity activity = this.host.host;
        if (activity == null) {
            activity = null;
        }
        activity.finish();
        return gFD.ahz.iZ;
    }
}
