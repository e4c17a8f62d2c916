package app.call10;

import app.login.event.LoginEventSource;

import gFD.ahz;

import hWJ.aUu;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects online status changes for as long as its scope lives and passes each one to
 * StatusFlowCollector.
 */
public final class OnlineStatusCollector extends gYv.Fv implements hiw.Wt_2 {

    public int label;
    public final LoginEventSource flowSource;

    public OnlineStatusCollector(LoginEventSource source, gSL.is_2<? super OnlineStatusCollector> continuation) {
        super(2, (gSL.is_2) continuation);
        this.flowSource = source;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> completion) {
        return (gSL.is_2<ahz>) (gSL.is_2) new OnlineStatusCollector(this.flowSource, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((OnlineStatusCollector) (Object) this.create((aUu) p0, (gSL.is_2) p1))
                .invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(result);
                // conflate keeps only the newest status while the collector is still busy sending
                // a login event. Intermediate statuses in a burst are skipped, not queued.
                Flow flow = FlowKt.conflate(
                        FlowKt.callbackFlow(
                                new AuthStatusWaiter(2, null)));
                StatusFlowCollector collector = new StatusFlowCollector<>(this.flowSource);
                // Label 1 is reached only when the flow completes; with callbackFlow that normally
                // happens only when the callback side closes.
                this.label = 1;
                if (flow.collect(collector, this) == coroutineSuspended)
                    return coroutineSuspended;
                break;
            case 1:
                gFD.Kw.iZ(result);
                break;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return ahz.iZ;
    }
}
