package app.upload3;

import app.call.api.CallService;
import app.call.api.ConfigHolder;
import app.logtext.LogLines;
import app.privateroom3.TryOutboundCallResult;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

/**
 * Fetches the call config, then logs whether the result was a Success and the failed reason it
 * carries.
 */
public final class HeartbeatCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;

    public HeartbeatCoroutine(int arity, gSL.is_2 completion) {
        super(arity, completion);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new HeartbeatCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HeartbeatCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) continuation))
                .invokeSuspend(gFD.ahz.iZ);
    }

    /**
     * label is the resume point. 0 starts the fetch, 1 resumes with its result, and any other
     * value throws.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                gFD.Kw.iZ(result);
                CallService service = (CallService) ConfigHolder.lazyInstance.getValue();
                // Set before the call so that a suspended fetch resumes in case 1.
                label = 1;
                result = service.fetchCallConfig(this);
                if (result == suspended) return suspended;
                break;
            case 1:
                gFD.Kw.iZ(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Result2 apiResult = (Result2) result;
        String tag = AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r");
        StringBuilder message = new StringBuilder()
                .append(AppHelper.removeMarkers("res(ult):"))
                .append(apiResult instanceof Success)
                .append(AppHelper.removeMarkers(",re(aso)n:"));
        // A null value gives a null reason instead of failing.
        TryOutboundCallResult callResult = (TryOutboundCallResult) apiResult.getValue();
        LogLines.appendAndLog(message, callResult != null ? callResult.getFailedReason() : null, tag);
        return gFD.ahz.iZ;
    }
}
