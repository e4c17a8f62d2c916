package app.room2;

import activation.giftbag.CheckShowGuideRsp;
import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Single-use collector for fetchDecorations. It returns the first CheckShowGuideRsp as-is, without
 * mapping.
 */
public final class DecorationsCollector extends Fv implements Wt_2 {
    public int label;
    public final Flow $flow;

    public DecorationsCollector(Flow flow, gSL.is_2 continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new DecorationsCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DecorationsCollector) (Object) create((aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    // Takes the first response of the flow and wraps its body; any failure is logged and returned instead.
    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 is the first entry and label 1 is the resume after first(). Any other label is
        // invalid.
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        Exception error;
        attempt: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // Resume path: the result of first() arrives here and falls through to the cast
                // below.
                try {
                    Kw.iZ(result);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            } else {
                Kw.iZ(result);
                try {
                    Flow flow = this.$flow;
                    // The label must be set before calling first(). Otherwise a resume would
                    // re-enter at 0 and collect the flow again.
                    this.label = 1;
                    // An empty flow makes first() throw, so the caught exception ends up logged
                    // and returned.
                    result = FlowKt.first(flow, this);
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            }
            try {
                ApiResponse resp = (ApiResponse) result;
                // The body is wrapped unchanged, together with the response's sequence id and
                // headers.
                CheckShowGuideRsp body = (CheckShowGuideRsp) resp.body;
                return new Success<>(body, resp.sequenceId, resp.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Every caught exception lands here, so callers get the logError result instead of a
        // thrown error.
        String detail = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, detail, error);
    }
}
