/*
 * Coroutine body that awaits MainActivity.fetchReviewStatus for the captured activity and then
 * ends with Unit. The stage field moves from 0 to 1 before the call, so a suspended call resumes
 * in case 1 and just finishes. create copies the activity into each fresh instance that invoke
 * runs.
 */
package app.shim;

import app.main.MainActivity;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ForegroundCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stage;
    public final MainActivity activity;

    public ForegroundCheck(MainActivity mainActivity, Continuation<? super ForegroundCheck> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ForegroundCheck(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForegroundCheck) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // This must come before the call; if it came after, a resume would re-enter case 0
                // and fetch the status a second time.
                this.stage = 1;
                // This instance is passed as the continuation. Returning COROUTINE_SUSPENDED hands
                // control back until fetchReviewStatus resumes it.
                if (MainActivity.fetchReviewStatus(this.activity, this) == obj2) {
                    return obj2;
                }
                break;
            case 1:
                // A failed fetch arrives here as obj and is rethrown rather than ignored.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
