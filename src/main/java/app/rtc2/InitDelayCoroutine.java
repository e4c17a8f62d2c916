/*
 * Waits 300 ms and then sends one init RtcOptions to the owning RtcController's processOperation,
 * as a suspend-lambda state machine. State 1 resumes after the delay and state 2 resumes after
 * processOperation suspends.
 */
package app.rtc2;

import app.text.AppHelper;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class InitDelayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final RtcController owner;

    public InitDelayCoroutine(RtcController owner, Continuation<? super InitDelayCoroutine> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new InitDelayCoroutine(this.owner, ((Continuation) completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InitDelayCoroutine) (Object) this.create(((CoroutineScope) scope),
                ((Continuation<?>) continuation)))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0: {
                ResultKt.throwOnFailure(rawResult);
                this.state = 1;
                // If the delay finishes without suspending, the break falls through at once with
                // the state already set to 1.
                if (DelayKt.delay(300L, this) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(rawResult);
                break;
            }
            case 2: {
                ResultKt.throwOnFailure(rawResult);
                return Unit.INSTANCE;
            }
            default: {
                // Only states 0 to 2 are ever stored, so any other value means an invalid resume.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }

        // Mask 62 sets bits 2, 4, 8 and 16, so priority is 0, layout null, enabled false and retry
        // 0, and the tag is the only value used.
        RtcOptions initOptions = new RtcOptions(AppHelper.removeMarkers("rtc(_in)it"), 0, null, false, 0, 62);
        // The state is set before the call so that a suspended processOperation resumes in case 2
        // and returns Unit.
        this.state = 2;
        return owner.processOperation(initOptions, this) == suspended ? suspended :
                Unit.INSTANCE;

    }
}
