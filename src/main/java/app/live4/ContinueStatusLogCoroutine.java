package app.live4;

import app.audio2.Logger;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Failure;
import app.result.Result;
import app.result.Success;
import app.text.AppHelper;
import java.util.concurrent.CancellationException;

/**
 * Calls the RPC for the current room once and only logs the outcome. The result is not used
 * further.
 */
public final class ContinueStatusLogCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final AnchorLiveEndController controller;

    public ContinueStatusLogCoroutine(AnchorLiveEndController controller, gSL.is_2<? super ContinueStatusLogCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.controller = controller;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ContinueStatusLogCoroutine(controller, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContinueStatusLogCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed after the RPC suspended, so step carries its result.
            gFD.Kw.iZ(step);
        } else {
            gFD.Kw.iZ(step);
            LiveRpcApi liveRpcApi = SdkServiceHolder.getSdkService();
            String roomNo = controller.roomViewModel.getRoomNo();
            // The label is set to 1 before the call, so a resume skips the RPC and goes straight
            // to logging.
            this.label = 1;
            step = liveRpcApi.call(roomNo, this);
            if (step == suspended) {
                return suspended;
            }
        }

        Result result = (Result) step;
        if (result instanceof Success) {
            Logger.INSTANCE.d(AnchorLiveEndController.TAG, AppHelper.removeMarkers("pop( co)nti*nue+ su,cce-ss"));
        }

        // A CancellationException means the coroutine was cancelled, so it is not reported as a
        // failure.
        if (result instanceof Failure && !(((Failure) result).error instanceof CancellationException)) {
            Logger.INSTANCE.e(AnchorLiveEndController.TAG, AppHelper.removeMarkers("pop( co)nti*nue+ fa,ilu-re"));
        }

        return gFD.ahz.iZ;
    }
}
