/*
 * Reads a single user by key in one non-suspending step, using the database object from
 * UserInfoCache2.database. invoke makes a fresh instance through create, which records the scope
 * in L$0, and then runs invokeSuspend with Unit. The boxed outcome is the coroutine's return
 * value.
 */
package app.user;

import app.storage2.UserInfoSync;

import kotlinx.coroutines.CoroutineScope;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reads one user through UserInfoSync.findByUid and returns the outcome wrapped in Result. Any
 * Throwable is returned as a Result.Failure value rather than thrown.
 */
public final class FetchUserByKey extends SuspendLambda implements Function2<Object, Object, Object> {
    private Object L$0;
    /**
     * The lookup key passed to findByUid; create copies it into each new instance.
     */
    public final String key;

    public FetchUserByKey(String str, Continuation<? super FetchUserByKey> continuation) {
        super(2, (Continuation) continuation);
        key = str;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        FetchUserByKey fetchUserByKey = new FetchUserByKey(key, (Continuation) continuation);
        fetchUserByKey.L$0 = scope;
        return (Continuation<Unit>) (Continuation) fetchUserByKey;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchUserByKey) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, before the database is touched.
        ResultKt.throwOnFailure(result);
        String str = this.key;
        Object outcome;
        try {
            outcome = ((UserInfoSync) UserInfoCache2.database.getValue()).findByUid(str);
        } catch (Throwable e) {
            outcome = new Result.Failure(e);
        }
        return ResultBox.box(outcome);
    }
}
