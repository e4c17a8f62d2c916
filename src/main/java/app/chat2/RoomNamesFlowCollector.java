package app.chat2;

import app.text.AppHelper;

import gFD.Kw;

import kotlinx.coroutines.flow.Flow;

/**
 * Collects panel.roomNames into a RoomNamesEmitter. A new instance runs for each STARTED period
 * started by RoomFlowLauncher.
 */
public final class RoomNamesFlowCollector extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final RoomListPanel panel;

    public RoomNamesFlowCollector(RoomListPanel roomListPanel, gSL.is_2<? super RoomNamesFlowCollector> continuation) {
        super(2, (gSL.is_2) continuation);
        this.panel = roomListPanel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RoomNamesFlowCollector(this.panel, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RoomNamesFlowCollector) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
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
            Flow flow = panel.roomNames;
            RoomNamesEmitter listener = new RoomNamesEmitter<>(panel);
            // Set before collect so a resume does not subscribe a second time.
            this.label = 1;
            if (flow.collect(listener, this) == obj) {
                return obj;
            }
        }
        return gFD.ahz.iZ;
    }
}
