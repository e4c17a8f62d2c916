package app.live.tabs;

import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;

/**
 * Collects the given flow and reloads the fragment's sub-tabs on every emission.
 */
public final class ObserveFlowJob
extends gYv.Fv
implements hiw.Wt_2 {
    public final Flow flow;
    public final LiveWallFragment owner;
    public int label;

    /**
     * Unlike the other jobs, the continuation is the second argument. create keeps this order.
     */
    public ObserveFlowJob(Flow flow, gSL.is_2 continuation2, LiveWallFragment liveWallFragment) {
        super(2, continuation2);
        this.flow = flow;
        this.owner = liveWallFragment;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ObserveFlowJob(this.flow, continuation2, this.owner);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ObserveFlowJob) (Object) this.create((hWJ.aUu) object, (gSL.is_2) object2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        gVS.iZ object2 = gVS.iZ.COROUTINE_SUSPENDED;
        int n = this.label;
        // Label 1 means collect has returned, and the job simply finishes.
        if (n != 0) {
            if (n != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(object);
        } else {
            gFD.Kw.iZ(object);
            FlowItemCollector flowItemCollector = new FlowItemCollector<>(this.owner);
            // Set before collect so that a suspended collection resumes in the label 1 branch.
            this.label = 1;
            if (this.flow.collect(flowItemCollector, this) == object2) {
                return object2;
            }
        }
        return gFD.ahz.iZ;
    }
}
