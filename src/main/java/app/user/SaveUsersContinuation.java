package app.user;

import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Re-enters UserInfoCache2.saveUsers with null input after setting the sign bit of label. Any value
 * that does not suspend is wrapped in Result.
 */
public final class SaveUsersContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UserInfoCache2 outer;

    public SaveUsersContinuation(UserInfoCache2 userInfoCache, Continuation<? super SaveUsersContinuation> continuation) {
        super((Continuation) continuation);
        outer = userInfoCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object value = outer.saveUsers(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBox.box(value);
    }
}
