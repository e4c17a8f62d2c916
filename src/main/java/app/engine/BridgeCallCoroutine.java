/*
 * Coroutine body launched by ScriptBridge.call that forwards a method name and argument map to
 * ScriptBridge.dispatch and connects the outcome to the caller's CancellableContinuation. It
 * passes dispatch a ResultCallback wrapping that continuation, so a found handler resumes the
 * caller with its result map; when dispatch returns false, this class resumes the caller with null
 * itself. The label field marks the suspension point, 0 before dispatch and 1 after, so a resumed
 * invokeSuspend goes straight to checking the Boolean.
 */
package app.engine;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Dispatches a bridge call and resumes the continuation with null when no handler took it.
 */
public final class BridgeCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume state: 0 on first entry, 1 once dispatch has been called; any other value on entry
     * throws.
     */
    public int label;

    public final String method;

    public final Map<?, ?> args;

    public final ScriptBridge bridge;

    /**
     * The caller's continuation, resumed either by the ResultCallback or, on the false path, by
     * invokeSuspend.
     */
    public final CancellableContinuation<Map<?, ?>> continuation;


    public BridgeCallCoroutine(ScriptBridge bridge, String method, Map<?, ?> args, CancellableContinuation<? super Map<?, ?>> continuation, Continuation<? super BridgeCallCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.bridge = bridge;
        this.method = method;
        this.args = args;
        this.continuation = (CancellableContinuation<Map<?, ?>>) (CancellableContinuation) continuation;

    }


    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies all fields into a fresh instance bound to the new completion, so its label starts
        // again at 0.
        return (Continuation<Unit>) (Continuation) new BridgeCallCoroutine(this.bridge, this.method, this.args, this.continuation, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BridgeCallCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        CancellableContinuation<Map<?, ?>> cont = continuation;
        if (i != 0) {
            if (i == 1) {
                ResultKt.throwOnFailure($result);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure($result);

            ResultCallback callback = new ResultCallback(cont);

            // Set before dispatch so that, if dispatch suspends, the resumed call enters the label
            // 1 branch and reads $result as dispatch's Boolean.
            this.label = 1;

            $result = bridge.dispatch(this.method, this.args, callback, this);
            if ($result == coroutine_suspended) {
                return coroutine_suspended;
            }
        }


        // false means no handler was registered for the method
        if (!Boolean.valueOf(((Boolean) $result).booleanValue())) {
            // Resumes the waiting caller with null when dispatch returned false.
            cont.resumeWith(null);
        }

        return Unit.INSTANCE;
    }

}
