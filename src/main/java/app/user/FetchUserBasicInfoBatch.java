/*
 * Runs a single-step coroutine that reads several users at once from the database object held by
 * UserInfoCache2.database. invoke builds a fresh copy through create, which stores the scope in
 * L$0, and calls invokeSuspend with Unit. That call never suspends: it does the lookup inline and
 * returns the boxed list or failure.
 */
package app.user;

import app.storage2.UserInfoSync;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Looks up the given uids through UserInfoSync.findByUids and wraps the result in Result.
 */
public final class FetchUserBasicInfoBatch extends SuspendLambda implements Function2<Object, Object, Object> {
    private Object L$0;
    public final List<String> uids;

    public FetchUserBasicInfoBatch(List<String> list, Continuation<? super FetchUserBasicInfoBatch> continuation) {
        super(2, (Continuation) continuation);
        uids = list;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        FetchUserBasicInfoBatch fetchUserBasicInfoBatch = new FetchUserBasicInfoBatch(uids, (Continuation) continuation);
        fetchUserBasicInfoBatch.L$0 = scope;
        return (Continuation<Unit>) (Continuation) fetchUserBasicInfoBatch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchUserBasicInfoBatch) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume value is rethrown before any lookup is made.
        ResultKt.throwOnFailure(result);
        List<String> list = this.uids;
        Object outcome;
        try {
            outcome = ((UserInfoSync) UserInfoCache2.database.getValue()).findByUids(list);
        } catch (Throwable e) {
            outcome = new Result.Failure(e);
        }
        return ResultBox.box(outcome);
    }
}
