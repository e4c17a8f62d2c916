/*
 * Body of a flow builder that loads a result for a PopupType from the current user's RpcService.
 * On success it emits the value, as a PopupPushResponse, to the collector. On every normal
 * completion it then passes the result to AppHelper.logFailure with a fixed tag.
 */
package app.viewmodel;

import kotlinx.coroutines.flow.FlowCollector;
import app.feature2.PopupPushResponse;
import app.popup.PopupType;
import app.result.Result2;
import app.result.Success;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RepositoryFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the FlowCollector until loadPage returns, then the Result2 while emit is suspended.
     */
    private Object L$0;
    public int label;
    public final PopupType repository;

    public RepositoryFlowCollector(PopupType popupType, Continuation<? super RepositoryFlowCollector> continuation) {
        super(2, (Continuation) continuation);
        repository = popupType;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RepositoryFlowCollector collector = new RepositoryFlowCollector(repository, (Continuation) continuation);
        // The collector passed as obj is stored so invokeSuspend can emit to it.
        collector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RepositoryFlowCollector) (Object) create((FlowCollector) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        FlowCollector flowCollector;
        // Label 0 starts loadPage, label 1 resumes after it, label 2 resumes after emit; any other
        // label throws.
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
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
            // After a suspended emit the stored result is logged here, matching the path where
            // emit returns directly.
            Result2 result = (Result2) this.L$0;
            ResultKt.throwOnFailure(obj);
            app.text.AppHelper.logFailure(result, StringDecoder.removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"), null);
            return Unit.INSTANCE;
        } else {
            flowCollector = (FlowCollector) this.L$0;
            ResultKt.throwOnFailure(obj);
        }
        Result2 result2 = (Result2) obj;
        // Non-success results are not emitted, only logged.
        if (result2 instanceof Success) {
            PopupPushResponse response = (PopupPushResponse) ((Success) result2).value;
            this.L$0 = result2;
            this.label = 2;
            // The result is saved before emit so the label 2 path can log it.
            if (flowCollector.emit(response, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        app.text.AppHelper.logFailure(result2, StringDecoder.removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"), null);
        return Unit.INSTANCE;
    }
}
