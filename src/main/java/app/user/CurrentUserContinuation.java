package app.user;

import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Re-enters UserInfoCache2.fetchUser with a null uid after setting the sign bit of label. Any value
 * that does not suspend is wrapped in Result.
 */
public final class CurrentUserContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UserInfoCache2 outer;

    public CurrentUserContinuation(UserInfoCache2 userInfoCache, Continuation<? super CurrentUserContinuation> continuation) {
        super((Continuation) continuation);
        outer = userInfoCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object value = outer.fetchUser(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBox.box(value);
    }
}
