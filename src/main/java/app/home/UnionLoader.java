/*
 * Coroutine body that loads the Union from UserManager and posts it to the view model's liveData.
 * Label 0 calls getUnion and may suspend, and label 1 resumes with its result. A null Union is not
 * posted, so observers keep whatever value they had.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.Union;

import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import app.user.UserManager;

public final class UnionLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final DeleteUserViewModel holder;

    public UnionLoader(DeleteUserViewModel holder, Continuation<? super UnionLoader> continuation) {
        super(2, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UnionLoader(holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UnionLoader) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = label;
        if (state != 0) {
            // Any label other than 0 or 1 means the body was resumed out of order, so it throws.
            if (state != 1)
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            final UserManager userManager = UserManager.instance;
            // label moves to 1 before the call so that a suspended getUnion resumes into the
            // branch that only checks and returns the delivered result.
            label = 1;
            result = userManager.getUnion(this);
            if (result == suspended)
                return suspended;
        }

        final Union union = (Union) result;
        if (union != null) {
            // postValue lets this run on any thread; the value reaches observers on the main
            // thread.
            holder.liveData.postValue(union);
        }

        return Unit.INSTANCE;
    }
}
