/*
 * Wraps one PhotoWallViewModel.loadWall call in a coroutine body, carrying the page index, page
 * size, keyword and force-refresh flag given at construction. create copies those values into a
 * new instance for each run. invokeSuspend has just two states: start the load, and finish after a
 * suspended load resumes.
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

public final class RepositoryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PhotoWallViewModel repository;
    public final int pageIndex;
    public final int pageSize;
    public final String keyword;
    public final boolean forceRefresh;

    public RepositoryTask(PhotoWallViewModel photoWallViewModel, int pi, int ps, String kw, boolean fr, Continuation<? super RepositoryTask> c) {
        super(2, (Continuation) c);
        this.repository = photoWallViewModel;
        this.pageIndex = pi;
        this.pageSize = ps;
        this.keyword = kw;
        this.forceRefresh = fr;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> cont) {
        // The five captured values are copied into a new instance, so each launched coroutine
        // starts with its own label at 0.
        return (Continuation<Unit>) (Continuation) new RepositoryTask(this.repository, this.pageIndex, this.pageSize, this.keyword, this.forceRefresh, (Continuation) cont);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((RepositoryTask) (Object) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object ret = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                PhotoWallViewModel photoWallViewModel = this.repository;
                // The label becomes 1 before the call. If loadWall suspends, the resume lands
                // in case 1, which only checks for failure and finishes without loading again.
                this.label = 1;
                // If loadWall returns without suspending, the task ends at once with Unit. The
                // value that loadWall returns is not passed on.
                return photoWallViewModel.loadWall(this.pageIndex, this.pageSize, this.keyword, this.forceRefresh, this) == ret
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
