package app.chat.api;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import activity.ActivityRedirectList;

import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Reads the first response of flow and returns its redirect items as a Success. Any exception is
 * logged and returned as a Failure.
 */
public final class FetchMessageList extends Fv implements Wt_2 {

    public final Flow flow;
    /**
     * 0 before the first step, 1 while waiting for flow's first value.
     */
    public int label;

    public FetchMessageList(Flow flow, gSL.is_2 completion) {
        super(2, completion);

        this.flow = flow;
    }

    /**
     * A fresh instance shares the flow and starts with label 0.
     */
    @Override
    public gSL.is_2<ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<ahz>) (gSL.is_2) new FetchMessageList(flow, completion);
    }

    /**
     * Every invocation runs a new instance, so no state carries over from an earlier call.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((FetchMessageList) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        Object coroutineStart = gVS.iZ.COROUTINE_SUSPENDED;

        switch (this.label) {
            case 0:
                Kw.iZ($result);
                try {
                    // Set before the call so that resuming after a suspension enters case 1.
                    this.label = 1;
                    $result = FlowKt.first(this.flow, this);
                    // On suspension the marker is passed up; the value later arrives as $result.
                    if ($result == coroutineStart) {
                        return coroutineStart;
                    }
                } catch (Exception exception) {
                    // An empty flow makes first throw NoSuchElementException, caught here as a
                    // Failure.
                    return LogUtil.logError("err(or=", new StringBuilder(), exception, AppHelper.removeMarkers("zyl(-su)spe*nd"), exception);
                }
                break;
            case 1:
                try {
                    Kw.iZ($result);
                } catch (Exception exception) {
                    return LogUtil.logError("err(or=", new StringBuilder(), exception, AppHelper.removeMarkers("zyl(-su)spe*nd"), exception);
                }
                break;
            default:
                // Any label other than 0 or 1 is invalid.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            ApiResponse response = (ApiResponse) $result;
            // Only the item list is kept. A null body or failed cast ends as a Failure through the
            // catch.
            return new Success(((ActivityRedirectList) response.body).getItems(), response.sequenceId, response.headers);
        } catch (Exception exception) {
            return LogUtil.logError("err(or=", new StringBuilder(), exception, AppHelper.removeMarkers("zyl(-su)spe*nd"), exception);
        }
    }
}
