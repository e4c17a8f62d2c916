/*
 * Sets a WishGiftPanel's progress view to a given percentage. ProgressAnimJob runs it on the main
 * dispatcher through withContext, so the view is touched on the UI thread.
 */
package app.liveroom.ui;

import com.alnera.video.vibe.lib_commons.widget.CustomProgressView;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ProgressUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WishGiftPanel state;
    /**
     * The percentage computed by ProgressAnimJob, passed through unchanged to setProgress.
     */
    public final float progress;

    public ProgressUpdateJob(WishGiftPanel holder, float f, Continuation<? super ProgressUpdateJob> continuation) {
        super(2, (Continuation) continuation);
        this.state = holder;
        this.progress = f;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CustomProgressView progressView = this.state.progressView;
        // With no progress view the job returns null instead of Unit and changes nothing.
        if (progressView == null) {
            return null;
        }
        progressView.setProgress(this.progress);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies the panel and the percentage, so each run sets the same value.
        return (Continuation<Unit>) (Continuation) new ProgressUpdateJob(this.state, this.progress, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressUpdateJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
