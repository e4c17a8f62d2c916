/*
 * Continuation that lets UserInfoViewModel.fetchUserStatus suspend and resume. It stores the value
 * it is resumed with and re-enters fetchUserStatus with itself, so that method's state machine
 * picks up where it stopped.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileSuspendContinuation extends ContinuationImpl {
    /**
     * Holds the value delivered on resumption, for fetchUserStatus to read.
     */
    public Object result;
    public int label;
    public UserInfoViewModel L$0;
    public String L$1;
    public final UserInfoViewModel profileModel;

    public ProfileSuspendContinuation(UserInfoViewModel profileModel, Continuation<? super ProfileSuspendContinuation> completion) {
        super((Continuation) completion);
        this.profileModel = profileModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit tells the state machine that it is being resumed.
        this.label |= 0x80000000;
        return UserInfoViewModel.fetchUserStatus(this.profileModel, null, this);
    }
}
