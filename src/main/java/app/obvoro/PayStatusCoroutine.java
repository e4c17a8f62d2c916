package app.obvoro;

import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.live.proto.EmptyMessage;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

/**
 * Submits the task for the dialog's live id. On success it switches to the main dispatcher to move
 * the dialog to state 2. Every finished path hands the result to AppHelper.handleNetError.
 */
public final class PayStatusCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final LiveTaskDialog fragment;
    public int label;
    public Result2 result;
    public PayStatusCoroutine(LiveTaskDialog liveTaskDialog, gSL.is_2<? super PayStatusCoroutine> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.fragment = liveTaskDialog;
    }

    @Override public gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PayStatusCoroutine(this.fragment, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((PayStatusCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) memory)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override public Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        LiveTaskDialog liveTaskDialog = this.fragment;
        Result2 result;
        if (i == 0) {
            gFD.Kw.iZ(obj);
            LiveRpcApi sdkService = SdkServiceHolder.getSdkService();
            int defaultState = LiveTaskDialog.DEFAULT_STATE;
            String str = (String) liveTaskDialog.liveId.getValue();
            // The label is set before the call, so a suspended submit resumes in the label-1
            // branch with its result in obj.
            this.label = 1;
            obj = sdkService.submitTask(str, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            gFD.Kw.iZ(obj);

        } else if (i == 2) {
            // On resume after the UI step, obj holds that step's value, so the saved Success is
            // read back for handleNetError.
            result = this.result;
            gFD.Kw.iZ(obj);
            AppHelper.handleNetError(result);
            return gFD.ahz.iZ;
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        result = (Result2) obj;
        // A Failure skips the UI step and goes straight to handleNetError.
        if (result instanceof Success) {
            EmptyMessage emptyMessage = (EmptyMessage) ((Success) result).value;
            h4r.iq dispatcher = hWJ.bDy_2.iZ;
            hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
            PayStatusUpdateCoroutine updater = new PayStatusUpdateCoroutine(liveTaskDialog, null);
            this.result = result;
            this.label = 2;
            if (hWJ.wb.qD(mainDispatcher, updater, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        AppHelper.handleNetError(result);

        return gFD.ahz.iZ;
    }
}
