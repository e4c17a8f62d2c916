/*
 * Holds the resume state for UserInfoCache2.refreshUsers. When resumed, it stores the result,
 * flags its label and calls refreshUsers again with a null list and itself, so the owner carries
 * on from the step saved in label.
 */
package app.user;

import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheSaveContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final UserInfoCache2 owner;

    public CacheSaveContinuation(final UserInfoCache2 instance, final Continuation<? super CacheSaveContinuation> continuation2) {
        super((Continuation) continuation2);
        this.owner = instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // 挂起后的恢复
        this.result = result;
        // The high bit flags a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        result = this.owner.refreshUsers(null, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        // A finished result is wrapped in Result before it is returned.
        return ResultBox.box(result);
    }
}
