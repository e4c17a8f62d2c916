package app.chat2;

import app.text.AppHelper;

import gFD.Kw;

import kotlinx.coroutines.flow.Flow;

/**
 * Collects panel.visibility into a VisibilityEmitter. A new instance runs for each STARTED period
 * started by RoomFlowLauncher.
 */
public final class VisibilityFlowCollector extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final RoomListPanel panel;

    public VisibilityFlowCollector(RoomListPanel roomListPanel, gSL.is_2<? super VisibilityFlowCollector> continuation) {
        super(2, (gSL.is_2) continuation);
        this.panel = roomListPanel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new VisibilityFlowCollector(this.panel, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((VisibilityFlowCollector) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str;
        gVS.iZ obj = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        // Label 1 means resumed after collect suspended. Values other than 0 or 1 throw.
        if (label != 0) {
            if (label == 1) {
                Kw.iZ(result);
            } else {
                str = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                throw new IllegalStateException(str);
            }
        } else {
            Kw.iZ(result);
            RoomListPanel panel = this.panel;
            Flow flow = panel.visibility;
            VisibilityEmitter collector = new VisibilityEmitter<>(panel);
            // Set before collect so a resume does not subscribe a second time.
            this.label = 1;
            // collect returns only when the flow completes. On a never-ending flow this runs until
            // the coroutine is cancelled.
            if (flow.collect(collector, this) == obj) {
                return obj;
            }
        }
        return gFD.ahz.iZ;
    }
}
