/*
 * Coroutine body that suspends for 300 ms and then asks the fragment to report its visible items.
 * Label 0 starts the delay, label 1 resumes after it, and any other label throws.
 */
package app.live.tabs;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class DelayedRefreshJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final LiveWallFragment fragment;
    public int label;

    public DelayedRefreshJob(LiveWallFragment liveWallFragment, Continuation<? super DelayedRefreshJob> continuation2) {
        super(2, (Continuation) continuation2);
        this.fragment = liveWallFragment;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new DelayedRefreshJob(this.fragment, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((DelayedRefreshJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int n = this.label;
        if (n != 0) {
            if (n != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // If the delay was cancelled, the resumption carries a failure, which is rethrown here
            // so reportVisibleItems is skipped.
            ResultKt.throwOnFailure(object);
        } else {
            ResultKt.throwOnFailure(object);
            // Set before delay so that the resumed call takes the label 1 branch instead of
            // starting a second delay.
            this.label = 1;
            // Wait 300 ms before reporting
            if (DelayKt.delay(300L, this) == object2) {
                // Returning the suspension marker tells the caller the job is paused; the report
                // runs on the later resumption.
                return object2;
            }
        }
        this.fragment.reportVisibleItems();
        return Unit.INSTANCE;
    }
}
