/*
 * Holds the suspension state for UserProfileActivity.refreshHeader. On resumption, invokeSuspend
 * stores the result, sets the sign bit of label and calls refreshHeader again with this same
 * continuation, passing null as its second argument.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GreetingContinuation extends ContinuationImpl {
    public final UserProfileActivity controller;
    public Object result;
    public int label;
    public UserProfileActivity formatInfo;

    public GreetingContinuation(UserProfileActivity splashController, Continuation<? super GreetingContinuation> continuation) {
        super((Continuation) continuation);
        this.controller = splashController;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return UserProfileActivity.refreshHeader(this.controller, null, this);
    }
}
