/*
 * Continuation frame for the suspending LoginHelper.handleLoginResult, holding that method's saved
 * values (activity, flag, user info, helper) across suspension points. When resumed, invokeSuspend
 * stores the result and re-enters handleLoginResult with this frame, passing null and false in
 * place of the arguments.
 */
package app.vipcard;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import androidx.activity.ComponentActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation extends ContinuationImpl {
    public ComponentActivity callback;
    public boolean flag;
    public final LoginHelper owner;
    public Object result;
    public int label;
    public LoginHelper manager;
    public UserInfo userInfo;

    public LoginContinuation(LoginHelper loginHelper, Continuation<? super LoginContinuation> continuation1) {
        super((Continuation) continuation1);
        this.owner = loginHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return LoginHelper.handleLoginResult(this.owner, null, false, null, this);
    }
}
