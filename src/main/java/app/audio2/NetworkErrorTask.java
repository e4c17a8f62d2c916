/*
 * Coroutine body that reports a failed check: it logs the exception message and passes it to the
 * CheckState callback's onError. create builds a fresh copy bound to a new continuation, and
 * invoke runs that copy at once. invokeSuspend has no suspension point, so it finishes in a single
 * call.
 */
package app.audio2;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkErrorTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Exception error;
    public final CheckState state;

    public NetworkErrorTask(CheckState state, Exception error, Continuation continuation2) {
        super(2, continuation2);
        this.error = error;
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        Exception exc = this.error;
        return (Continuation<Unit>) (Continuation) new NetworkErrorTask(state, exc, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NetworkErrorTask) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Net(wor)kPi*ng");
        // getMessage can return null, in which case the text null is logged and onError receives
        // null.
        String str = AppHelper.removeMarkers("onE(rro)r m*sg:") + this.error.getMessage();
        logger.info(removeMarkers, str);
        CheckCallback checkCallback = this.state.callback;
        // With no callback the body returns null instead of Unit, and only the log line has been
        // written.
        if (checkCallback == null) {
            return null;
        }
        checkCallback.onError(this.error.getMessage());
        return Unit.INSTANCE;
    }
}
