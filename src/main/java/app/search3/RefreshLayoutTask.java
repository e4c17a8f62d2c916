/*
 * A coroutine body with no suspension point that puts the host SearchActivity into its empty
 * state. It shows emptyView and hides resultList through ViewUtils, then finishes. create copies
 * it for the same host and invoke runs the copy immediately. Because there is only one step, the
 * body needs no label field to track where to resume.
 */
package app.search3;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.ui.util.ViewUtils;

public final class RefreshLayoutTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchActivity host;

    public RefreshLayoutTask(SearchActivity searchActivity, Continuation<? super RefreshLayoutTask> completion) {
        super(2, (Continuation) completion);
        this.host = searchActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RefreshLayoutTask(this.host, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshLayoutTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown here, before either view is changed.
        ResultKt.throwOnFailure(result);
        SearchActivity searchActivity = this.host;
        LinearLayout emptyView = searchActivity.emptyView;
        // The null checks around both views pass the field through unchanged, so a view that was
        // never assigned reaches ViewUtils as null.
        ViewUtils.show(emptyView == null ? null : emptyView);
        RecyclerView recyclerView = searchActivity.resultList;
        ViewUtils.hide(recyclerView != null ? recyclerView : null);
        return Unit.INSTANCE;
    }
}
