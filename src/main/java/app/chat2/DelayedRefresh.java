package app.chat2;

import app.text.AppHelper;

import gFD.Kw;

public final class DelayedRefresh extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final RefreshScheduler owner;

    public DelayedRefresh(RefreshScheduler scheduler, gSL.is_2<? super DelayedRefresh> continuation) {
        super(2, (gSL.is_2) continuation);
        this.owner = scheduler;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DelayedRefresh(this.owner, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DelayedRefresh) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str;
        gVS.iZ obj = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        RefreshScheduler request = this.owner;
        // Label 0 passes delayMillis to the suspending call; label 1 is the resume after it.
        // Either way refresh() runs once afterwards.
        if (label == 0) {
            Kw.iZ(result);
            // delayMillis is read once when the run starts, so later changes do not affect this
            // wait.
            long j = request.delayMillis;
            // Set before the call so a resume does not wait a second time.
            this.label = 1;
            if (hWJ.br8.c1(j, this) == obj) {
                return obj;
            }
        } else if (label == 1) {
            Kw.iZ(result);
        } else {
            str = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
            throw new IllegalStateException(str);
        }
        int state = RefreshScheduler.state;
        request.refresh();
        return gFD.ahz.iZ;
    }
}
