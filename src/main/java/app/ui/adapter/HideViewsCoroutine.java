/*
 * Coroutine body that hides a progress bar and an image view; AnimEffectListener launches it when
 * a download finishes. It follows the SuspendLambda pattern: create binds the captured views to a
 * fresh instance with a continuation, and invoke runs that instance. invokeSuspend does the work
 * in one step, without ever suspending.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.ui.util.ViewUtils;

public final class HideViewsCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;
    public final ImageView imageView;

    public HideViewsCoroutine(ProgressBar progressBar, ImageView imageView, Continuation<? super HideViewsCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>)((Object)new HideViewsCoroutine(this.progressBar, this.imageView, (Continuation<? super HideViewsCoroutine>)continuation));
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call builds a new instance through create, so one lambda object can be launched
        // more than once.
        return ((HideViewsCoroutine)(Object)this.create((CoroutineScope)object, (Continuation)((Continuation)object2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before the views are touched.
        ResultKt.throwOnFailure(object);
        ViewUtils.hide(this.progressBar);
        ViewUtils.hide(this.imageView);
        return Unit.INSTANCE;
    }
}
