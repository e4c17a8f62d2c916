package app.viewmodel;

import kotlinx.coroutines.flow.FlowCollector;
import app.feature2.PopupPushResponse;
import app.popup.PopupType;
import app.result.Result2;
import app.result.Success;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import text.StringDecoder;

/**
 * Flow builder body. Label 0 loads the popup page, label 1 resumes with the result, and label 2
 * resumes after the emit. L$0 holds the collector until the load returns, then holds the result.
 */
public final class RepositoryFlowCollector extends gYv.Fv implements hiw.Wt_2 {
    private Object L$0;
    public int label;
    public final PopupType repository;

    public RepositoryFlowCollector(PopupType popupType, gSL.is_2<? super RepositoryFlowCollector> continuation) {
        super(2, (gSL.is_2) continuation);
        repository = popupType;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        RepositoryFlowCollector collector = new RepositoryFlowCollector(repository, (gSL.is_2) continuation);
        collector.L$0 = obj;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) collector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RepositoryFlowCollector) (Object) create((FlowCollector) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        FlowCollector flowCollector;
        if (i == 0) {
            gFD.Kw.iZ(obj);
            flowCollector = (FlowCollector) this.L$0;
            RpcService service = UserHolder.getUser();
            PopupType popupType = this.repository;
            this.L$0 = flowCollector;
            this.label = 1;
            obj = service.loadPage(popupType, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i != 1) {
            if (i != 2) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Result2 result = (Result2) this.L$0;
            gFD.Kw.iZ(obj);
            StringDecoder.logFailure(result, StringDecoder.removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"), null);
            return gFD.ahz.iZ;
        } else {
            flowCollector = (FlowCollector) this.L$0;
            gFD.Kw.iZ(obj);
        }
        Result2 result2 = (Result2) obj;
        if (result2 instanceof Success) {
            PopupPushResponse response = (PopupPushResponse) ((Success) result2).value;
            // The result is kept in L$0 so that the label 2 branch can log it after emit resumes.
            this.L$0 = result2;
            this.label = 2;
            if (flowCollector.emit(response, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Reached for a non-success result, or when emit did not suspend. logFailure receives
        // every result, success included.
        StringDecoder.logFailure(result2, StringDecoder.removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"), null);
        return gFD.ahz.iZ;
    }
}
