/*
 * Persists a list of UserBasicInfo in one non-suspending coroutine step, through the database
 * object from UserInfoCache2.database. invoke makes a fresh instance with create, which keeps the
 * scope in L$0, and runs invokeSuspend with Unit. A successful write yields a boxed Unit, and a
 * failed one yields a boxed Result.Failure.
 */
package app.user;

import app.storage2.UserInfoSync;

import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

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
 * Writes the given list through UserInfoSync.saveBasicInfos and returns the outcome wrapped in
 * Result.
 */
public final class SaveUserBasicInfoList extends SuspendLambda implements Function2<Object, Object, Object> {
    private Object L$0;
    /**
     * The list handed to saveBasicInfos; create passes this same list reference to each new
     * instance.
     */
    public final List<UserBasicInfo> userBasicInfos;

    public SaveUserBasicInfoList(List<UserBasicInfo> list, Continuation<? super SaveUserBasicInfoList> continuation) {
        super(2, (Continuation) continuation);
        userBasicInfos = list;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        SaveUserBasicInfoList saveUserBasicInfoList = new SaveUserBasicInfoList(userBasicInfos, (Continuation) continuation);
        saveUserBasicInfoList.L$0 = scope;
        return (Continuation<Unit>) (Continuation) saveUserBasicInfoList;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveUserBasicInfoList) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown before any write takes place.
        ResultKt.throwOnFailure(result);
        List<UserBasicInfo> infos = this.userBasicInfos;
        Object outcome;
        // Every Throwable from the write is caught and handed back as a Result.Failure value, so
        // callers get a value instead of an exception.
        try {
            ((UserInfoSync) UserInfoCache2.database.getValue()).saveBasicInfos(infos);
            // Unit is the success marker, so callers only need to check for a Result.Failure.
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            outcome = new Result.Failure(e);
        }
        return ResultBox.box(outcome);
    }
}
