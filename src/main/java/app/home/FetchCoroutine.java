/*
 * Single-argument suspend lambda that asks the RpcService from UserHolder.getUser for the details
 * of its PopupType and returns whatever fetchDetails yields, unchanged. Label 0 makes the call and
 * may suspend; label 1 resumes and rethrows any failure carried by the result.
 */
package app.home;

import app.popup.PopupType;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class FetchCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final PopupType source;
    /**
     * Set to 1 before fetchDetails, so a resumption does not call it again.
     */
    public int label;

    public FetchCoroutine(PopupType popupType, Continuation<? super FetchCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.source = popupType;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchCoroutine(this.source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FetchCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object a = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                RpcService user = UserHolder.getUser();
                this.label = 1;
                obj = user.fetchDetails(this.source, this);
                if (obj == a) {
                    return a;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Reached both when fetchDetails returns directly and after a resumption; either way obj
        // is the fetched value.
        return obj;
    }
}
