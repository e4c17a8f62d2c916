/*
 * Reports a failed third-party login to LoginTracker in a single step that never suspends.
 * invokeSuspend passes status -1, the error's message and the stored login context to
 * reportThirdLoginFailed. It keeps no state label, and create builds a fresh instance for each
 * run.
 */
package app.login4;

import com.alnera.ext.model.ThirdInfo;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Handles third-party login failure.
 */
public final class LoginFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LoginTracker loginManager;
    public final Throwable error;
    /**
     * thirdInfo is a String and loginType a ThirdInfo. They are forwarded in that order, matching
     * reportThirdLoginFailed's parameter positions.
     */
    public final String thirdInfo;
    public final ThirdInfo loginType;
    public final String account;

    public LoginFailureCoroutine(LoginTracker loginManager, Throwable error, String thirdInfo, ThirdInfo loginType, String account, Continuation<? super LoginFailureCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.loginManager = loginManager;
        this.error = error;
        this.thirdInfo = thirdInfo;
        this.loginType = loginType;
        this.account = account;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoginFailureCoroutine(loginManager, error, thirdInfo, loginType, account, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((LoginFailureCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons;
        coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    
        // A failure passed in as the resume value is rethrown before anything is reported.
        ResultKt.throwOnFailure($result);
        // error.getMessage() may be null, and it is forwarded unchanged. error itself is
        // dereferenced here.
        loginManager.reportThirdLoginFailed(-1, error.getMessage(), thirdInfo, loginType, account);
        return Unit.INSTANCE;
    }
}
