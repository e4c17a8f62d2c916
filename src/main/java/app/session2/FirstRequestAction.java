/*
 * Chooses between fetching follows and restoring them from storage, based on a persisted boolean
 * preference that defaults to false when absent. invoke creates a fresh instance and runs
 * invokeSuspend, which makes no suspending call and returns Unit at once.
 */
package app.session2;

import app.settings.store.AppSettings;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class FirstRequestAction extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FirstRequestAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FirstRequestAction) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure handed in at start; on a normal start obj is Unit.
        ResultKt.throwOnFailure(obj);
        // The first time, request the follow list; afterwards load all lists from the database
        if (!AppSettings.getPrefs().getBoolean(AppHelper.removeMarkers("fir(st_)req*ues+t_f,oll-ow"), false)) {
            // The flag is written before the load starts, so if loadFollowList fails, the next run
            // still takes the database branch and does not retry the request.
            AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("fir(st_)req*ues+t_f,oll-ow"), true);
            FollowCache.loadFollowList(1, true);
        } else {
            // The three list types are loaded in turn; type 1 is also the one passed to
            // loadFollowList in the other branch.
            FollowCache.loadFromDatabase(1);
            FollowCache.loadFromDatabase(2);
            FollowCache.loadFromDatabase(3);
        }
        return Unit.INSTANCE;
    }

    // Unused constructor; always throws
    public FirstRequestAction() {
        super(0);
        throw null;
    }

    public FirstRequestAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
