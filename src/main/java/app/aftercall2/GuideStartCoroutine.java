/*
 * Launch body for the guide info fetch. It switches to the IO dispatcher only for the duration of
 * FetchGuideInfoCoroutine, then returns Unit here. It follows the same label-driven resume as the
 * other suspend lambdas in this package.
 */
package app.aftercall2;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Suspend body that runs FetchGuideInfoCoroutine on the Dispatchers.getIO() context and waits for it
 * before finishing. It does not read the result.
 */
public final class GuideStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GuideController controller;
    /**
     * 0 before the withContext call and 1 after suspending in it. Other values throw.
     */
    public int label;

    public GuideStartCoroutine(GuideController guideController, Continuation<? super GuideStartCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = guideController;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Copies only the controller, so each start begins at label 0.
        return (Continuation<Unit>) (Continuation) new GuideStartCoroutine(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Binds a new instance to the caller's continuation and runs it from the start.
        return ((GuideStartCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Set before suspending, so a resume takes the case 1 branch.
                this.label = 1;
                // withContext suspends this body until the block finishes. An exception thrown in
                // the block comes back as a failed result.
                if (BuildersKt.withContext(Dispatchers.getIO(), new FetchGuideInfoCoroutine(controller), this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                // Rethrows a failure from the IO block. A normal result is ignored.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
