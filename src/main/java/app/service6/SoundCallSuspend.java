/*
 * Coroutine body that asks the ServiceRouter to dispatch a named method with its parameters to the
 * connected CallService, and sends the outcome to a caller's CancellableContinuation. The reply
 * normally arrives through a SoundResultStub built around that continuation. If the router's
 * boolean answer is false, this class resumes the continuation with null itself. The class is a
 * hand-written state machine: state 0 runs the dispatch, and state 1 resumes after the router has
 * suspended.
 */
package app.service6;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import webgame.CallService;

import app.text.AppHelper;
import app.ipc.dispatch.ServiceRouter;

import java.util.Map;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SoundCallSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resumption point, 0 before the dispatch and 1 after it; it is set to 1 before the router is
     * called so that a suspended call resumes into the right branch.
     */
    public int state;

    /**
     * Shared with the SoundResultStub created in invokeSuspend, which resumes it with the service
     * result.
     */
    public final CancellableContinuation<Map<?, ?>> continuation;
    public final Map<?, ?> params;
    public final String method;
    public final MainServiceConnection owner;

    /**
     * The completion goes to SuspendLambda with arity 2, which matches the two-argument invoke.
     */
    public SoundCallSuspend(MainServiceConnection callInfoSoundManager, String method, Map<?, ?> map, CancellableContinuation<? super Map<?, ?>> continuation, Continuation<? super SoundCallSuspend> completion) {
        super(2, (Continuation) completion);
        this.owner = callInfoSoundManager;
        this.method = method;
        this.params = map;
        this.continuation = (CancellableContinuation<Map<?, ?>>) (CancellableContinuation) continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        CancellableContinuation continuation = this.continuation;
        // Any state other than 0 or 1 throws IllegalStateException.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // On the resumed path, throwOnFailure rethrows a failure from the router; otherwise
            // obj holds the router's boolean answer.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            ServiceRouter serviceRouter = ServiceRouter.INSTANCE;
            CallService callService = this.owner.getService();
            String methodName = this.method;
            Map<?, ?> map = this.params;
            // The stub gets the same continuation so that the service callback can complete it
            // directly.
            SoundResultStub resultStub = new SoundResultStub(continuation);
            this.state = 1;
            obj = serviceRouter.dispatchWithMode(callService, methodName, map, resultStub, this);
            // On suspension the marker is returned, and the coroutine machinery later calls
            // invokeSuspend again with the router's result.
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Example: a router answer of false resumes the caller with null here, while true leaves
        // the continuation for the stub's onResult.
        if (!((Boolean) obj).booleanValue()) {
            continuation.resumeWith(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a fresh instance with the same owner, method, params and continuation, so each run
     * starts at state 0.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SoundCallSuspend(this.owner, this.method, this.params, this.continuation, (Continuation) completion);
    }

    /**
     * Casts the scope, then runs a new instance from its start with Unit as input.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SoundCallSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
