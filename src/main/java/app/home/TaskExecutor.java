/*
 * Runs one PhotoWallViewModel.dispatchResult call as a coroutine body. It passes along the eight
 * values captured at construction: page index, page size, keyword, force-refresh flag, mode and
 * three strings. invokeSuspend follows the same two-state pattern as RepositoryTask: state 0 sets
 * label to 1 and calls dispatchResult, and state 1 only checks the resumed result for failure.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.text.AppHelper;

public final class TaskExecutor extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PhotoWallViewModel repository;
    public final int pageIndex;
    public final int pageSize;
    public final String keyword;
    public final boolean forceRefresh;
    public final int mode;
    public final String title;
    public final String subtitle;
    public final String url;

    public TaskExecutor(PhotoWallViewModel photoWallViewModel, int pageIndex, int pageSize, String keyword,
                 boolean forceRefresh, int condition, String left, String right, String result,
                 Continuation<? super TaskExecutor> continuation) {
        super(2, (Continuation) continuation);
        this.repository = photoWallViewModel;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.forceRefresh = forceRefresh;
        // The constructor's condition, left, right and result parameters are stored as mode,
        // title, subtitle and url, in that order, and create passes them back in the same order.
        this.mode = condition;
        this.title = left;
        this.subtitle = right;
        this.url = result;
    }

    @Override
    public final Continuation<Unit> create(Object coroutineScope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation)
                new TaskExecutor(repository, pageIndex, pageSize,
                        keyword, forceRefresh, mode,
                        title, subtitle, url,
                        (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TaskExecutor) (Object) create((CoroutineScope) coroutineScope,
                (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object ret = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                PhotoWallViewModel photoWallViewModel = this.repository;
                // label becomes 1 before the call, so a suspended dispatchResult resumes in case 1
                // instead of dispatching again.
                this.label = 1;
                // A non-suspended return is replaced by Unit, so dispatchResult's own value never
                // reaches the caller.
                return photoWallViewModel.dispatchResult(pageIndex,
                        pageSize, keyword, forceRefresh,
                        mode, title, subtitle, url, this) == ret
                        ? ret
                        : Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                // Any other label means the state machine was resumed in a state it never set.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
