package app.liveroom.ui;

import com.alnera.video.vibe.lib_commons.widget.CustomProgressView;

import app.coroutines.Continuation2;
import app.coroutines.core.CoroutineScope;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.kotlin.ResultKt;
import app.kotlin.Unit;

/**
 * Writes one progress value to the panel's progress view. It runs inside withContext on the main
 * dispatcher, because the view must be touched on the UI thread.
 */
public final class ProgressUpdateJob extends SuspendLambda implements Function2 {
    public final WishGiftPanel state;
    public final float progress;

    public ProgressUpdateJob(WishGiftPanel holder, float f, Continuation2<? super ProgressUpdateJob> continuation) {
        super(2, (Continuation2) continuation);
        this.state = holder;
        this.progress = f;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CustomProgressView progressView = this.state.progressView;
        // A panel without a progress view skips the update. The value is simply not shown.
        if (progressView == null) {
            return null;
        }
        progressView.setProgress(this.progress);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        // The copy keeps the same panel and value, so a re-created job draws the same percentage.
        return (Continuation2<Unit>) (Continuation2) new ProgressUpdateJob(this.state, this.progress, (Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressUpdateJob) (Object) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
