/*
 * Keeps the state of one suspended loadUserInfo call: invokeSuspend stores the resumed value and
 * re-enters the owner's loadUserInfo with this same object.
 */
package app.call.control;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public final LiveCallChatActivity.UserInfoFetcher<Object> owner;
    public Object result;
    public LiveCallChatActivity.UserInfoFetcher stateHolder;
    public LiveCallChatActivity source;

    public SuspendContinuation(LiveCallChatActivity.UserInfoFetcher<Object> userInfoFetcher, Continuation<? super SuspendContinuation> continuation2) {
        super((Continuation) continuation2);
        this.owner = userInfoFetcher;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, leaving the other bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadUserInfo(this);
    }
}
