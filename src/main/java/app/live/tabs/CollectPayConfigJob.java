package app.live.tabs;

import app.events3.LiveEventHub;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Passes every non-null user config value to PayConfigCollector for this fragment.
 */
public final class CollectPayConfigJob
extends gYv.Fv
implements hiw.Wt_2 {
    public final LiveWallFragment fragment;
    public int label;

    public CollectPayConfigJob(LiveWallFragment liveWallFragment, gSL.is_2<? super CollectPayConfigJob> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.fragment = liveWallFragment;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CollectPayConfigJob(this.fragment, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((CollectPayConfigJob) (Object) this.create((hWJ.aUu) object, (gSL.is_2) object2)).invokeSuspend(gFD.ahz.iZ);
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
            // Nulls are dropped here, so the collector never receives null.
            Flow flow = FlowKt.filterNotNull(LiveEventHub.userConfig);
            PayConfigCollector payConfigCollector = new PayConfigCollector<>(this.fragment);
            // Set before collect so that a suspended collection resumes in the label 1 branch.
            this.label = 1;
            if (flow.collect(payConfigCollector, this) == object2) {
                return object2;
            }
        }
        return gFD.ahz.iZ;
    }
}
