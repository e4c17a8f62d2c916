/*
 * Suspend block that hands a completed login to LoginHelper.handleLoginResult with the owning
 * helper, host activity, a flag and the user info. LoginListener launches it on the main
 * dispatcher. invoke copies it through create and runs invokeSuspend, where label 0 makes the call
 * and label 1 is the resume after that call suspended.
 */
package app.vipcard;

import app.text.AppHelper;
import androidx.activity.ComponentActivity;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginCompleteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Captured arguments, forwarded unchanged to handleLoginResult; create copies them into each
     * new instance.
     */
    public final LoginHelper owner;
    public final ComponentActivity callback;
    public final boolean flag;
    public final UserInfo userInfo;

    public LoginCompleteAction(LoginHelper loginHelper, ComponentActivity activity, boolean flag, UserInfo userInfo, Continuation<? super LoginCompleteAction> continuation) {
        super(2, (Continuation) continuation);
        this.owner = loginHelper;
        this.callback = activity;
        this.flag = flag;
        this.userInfo = userInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Continuation<?> continuation1 = continuation;
        return (Continuation<Unit>) (Continuation) new LoginCompleteAction(owner, callback, flag, userInfo, (Continuation) continuation1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginCompleteAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Resumed: a failure from handleLoginResult is rethrown, otherwise the block finishes
            // with Unit.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // Set before calling so that a resume goes straight to completion instead of handling
            // the login twice.
            this.label = 1;
            if (LoginHelper.handleLoginResult(owner, callback, flag, userInfo, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
