package app.call.control;

import Coroutines.Continuation2;

import Coroutines2.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public final LiveCallChatActivity.UserInfoFetcher<Object> owner;
    public Object result;
    public LiveCallChatActivity.UserInfoFetcher stateHolder;
    public LiveCallChatActivity source;

    public SuspendContinuation(LiveCallChatActivity.UserInfoFetcher<Object> userInfoFetcher, Continuation2<? super SuspendContinuation> continuation2) {
        super((Continuation2) continuation2);
        this.owner = userInfoFetcher;
    }

    @Override // Coroutines2.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so loadUserInfo can tell it is being resumed through this continuation
        // rather than called fresh, then reads result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadUserInfo(this);
    }
}
