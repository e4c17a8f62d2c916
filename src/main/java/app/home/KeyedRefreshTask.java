/*
 * A coroutine body that hands all its work to MeetMatchViewModel.requestAnchorInfo with its stored
 * target and key, then completes with Unit. State 0 makes the call and may suspend, and state 1
 * only checks the resumed result for failure. Nothing is caught here, so an error from the request
 * reaches the coroutine that launched this body.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class KeyedRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final MeetMatchViewModel target;
    public final String key;

    public KeyedRefreshTask(MeetMatchViewModel meetMatchViewModel, String str, Continuation<? super KeyedRefreshTask> continuation) {
        super(2, (Continuation) continuation);
        this.target = meetMatchViewModel;
        this.key = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new KeyedRefreshTask(this.target, this.key, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyedRefreshTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ResultKt.throwOnFailure(object);
            // The state is advanced before the call so that a resumption skips the request and
            // goes to the state-1 check.
            this.state = 1;
            if (MeetMatchViewModel.requestAnchorInfo(target, key, this) == obj) {
                return obj;
            }
        } else if (i == 1) {
            // The resumed value is discarded; only a failure in it matters.
            ResultKt.throwOnFailure(object);
        } else {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
