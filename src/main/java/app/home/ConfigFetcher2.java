/*
 * Suspend lambda of one argument that loads a page for the given PopupType through the current
 * user's RpcService and returns whatever loadPage yields. invoke builds a fresh copy through
 * create and starts it with Unit. invokeSuspend is a two-state machine: label 0 issues the call,
 * and label 1 receives the resumed result.
 */
package app.home;

import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.popup.PopupType;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ConfigFetcher2 extends SuspendLambda implements Function1<Object, Object> {

    public final PopupType source;
    public int label;

    public ConfigFetcher2(PopupType source, Continuation<? super ConfigFetcher2> continuation) {
        super(1, (Continuation) continuation);
        this.source = source;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConfigFetcher2(source, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((ConfigFetcher2) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = label;
        if (state != 0) {
            // Any label other than 0 or 1 means the body was resumed out of order, so it throws
            // instead of running again.
            if (state != 1)
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            final RpcService rpc = UserHolder.getUser();
            // label is set to 1 before the call so that, if loadPage suspends, the next
            // invokeSuspend takes the resume branch and returns the delivered result instead of
            // calling again.
            label = 1;
            result = rpc.loadPage(source, this);
            if (result == suspended)
                return suspended;
        }
        return result;
    }
}
