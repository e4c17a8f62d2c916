/*
 * Runs CallManager.recoverLaunchFailure as a coroutine body, using a key, token and page source
 * captured at construction. invoke builds a fresh copy through create and starts it with Unit.
 * invokeSuspend then makes the call once and, when it completes, yields Unit whatever
 * recoverLaunchFailure returned.
 */
package app.call12;

import app.config8.PageSource;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine that forwards to recoverLaunchFailure(key, token, pageSource)
public final class ForwardingTask extends SuspendLambda
                                  implements Function2<Object, Object, Object> {

    public final String key;
    public final String token;
    public final PageSource pageSource;
    /**
     * 0 before the call and 1 once recoverLaunchFailure has been entered; any other value makes
     * invokeSuspend throw.
     */
    public int state;

    public ForwardingTask(String key, String token, PageSource pageSource,
                          Continuation<? super ForwardingTask> completion) {
        // Arity 2 matches Function2, whose two arguments are a scope and a continuation.
        super(2, (Continuation) completion);
        this.key = key;
        this.token = token;
        this.pageSource = pageSource;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope argument is ignored; the three captured fields are copied into a new instance,
        // so each invoke starts from its own state 0.
        String token = this.token;
        PageSource pageSource = this.pageSource;
        return (Continuation<Unit>) (Continuation) new ForwardingTask(key, token, pageSource,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ForwardingTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure($result);
                CallManager instance = CallManager.INSTANCE;
                // State is set to 1 before the call, so a suspended call resumes in case 1 instead
                // of calling recoverLaunchFailure a second time.
                this.state = 1;
                String token = this.token;
                PageSource pageSource = this.pageSource;
                // COROUTINE_SUSPENDED is passed up so the caller suspends too; any other return
                // value is dropped and Unit is returned.
                if (instance.recoverLaunchFailure(key, token, pageSource, this) == suspendResult) {
                    return suspendResult;
                }
                return Unit.INSTANCE;

            case 1:
                // On resume, a failed result is rethrown here and a successful one is reduced to
                // Unit.
                ResultKt.throwOnFailure($result);
                return Unit.INSTANCE;

            default:
                throw new IllegalStateException(
                    AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
