/*
 * Coroutine body that launches CollectPayConfigJob as a child in the scope it receives and then
 * completes at once without suspending, so it needs no label.
 */
package app.live.tabs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ObservePayConfigJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final LiveWallFragment fragment;
    /**
     * The receiving CoroutineScope, stored by create, which invoke calls before invokeSuspend.
     */
    private Object scope;

    public ObservePayConfigJob(LiveWallFragment liveWallFragment, Continuation<? super ObservePayConfigJob> continuation2) {
        super(2, (Continuation) continuation2);
        this.fragment = liveWallFragment;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation2) {
        ObservePayConfigJob observePayConfigJob = new ObservePayConfigJob(this.fragment, (Continuation) continuation2);
        observePayConfigJob.scope = object;
        return (Continuation<Unit>) (Continuation) observePayConfigJob;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ObservePayConfigJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // A child launched in this scope is cancelled along with it. The empty context adds
        // nothing to the scope's context, and DEFAULT start schedules the child immediately.
        BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectPayConfigJob(this.fragment, null));
        return Unit.INSTANCE;
    }
}
