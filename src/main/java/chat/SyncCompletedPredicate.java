/*
 * Predicate used while waiting for the login sync: given a LoginSyncStatus it answers true only
 * for SYNC_COMPLETED. create stores the status in a new instance, and invokeSuspend compares it
 * without suspending.
 */
package chat;

import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SyncCompletedPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Status under test, set by create before invokeSuspend runs.
     */
    public Object status;

    public SyncCompletedPredicate(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SyncCompletedPredicate syncCompletedPredicate = new SyncCompletedPredicate(2, continuation);
        syncCompletedPredicate.status = obj;
        return (Continuation) syncCompletedPredicate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncCompletedPredicate) (Object) create((LoginSyncStatus) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (((LoginSyncStatus) this.status) == LoginSyncStatus.SYNC_COMPLETED) {
            // Any other status, including null, yields false, so the waiting flow keeps
            // collecting.
            return true;
        }
        return false;
    }
}
