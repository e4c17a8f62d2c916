/*
 * Coroutine body that checks preconditions and then uploads a token. invoke is called with a
 * CoroutineScope and a continuation; it copies this object through create and runs the copy.
 * invokeSuspend returns early when FcmTokenManager.enabled is false or the DeviceInfo2 model
 * string is empty. Otherwise it logs the token and calls FcmTokenManager.uploadToken with itself
 * as the continuation. Since this object is not an UploadContinuation, uploadToken wraps it, and
 * this body resumes at label 1 once the upload finishes.
 */
package app.notification2;

import app.api4.DeviceInfo2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.locator.ResourceHelper;

import logging.Logger;

import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TokenUploadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Is 0 before the upload call and 1 while waiting on it.
     */
    public int label;
    public final String token;

    public TokenUploadContinuation(String str, Continuation<? super TokenUploadContinuation> continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, (Continuation) continuation);
        this.token = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Ignores obj. Each copy carries the same token and starts at label 0.
        return (Continuation<Unit>) (Continuation) new TokenUploadContinuation(this.token, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, or the cast throws ClassCastException.
        return ((TokenUploadContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                FcmTokenManager fcmTokenManager = FcmTokenManager.INSTANCE;
                if (!FcmTokenManager.enabled) {
                    return Unit.INSTANCE;
                }
                String deviceModel = ((DeviceInfo2) ResourceHelper.requireService(DeviceInfo2.class)).getDeviceModel();
                // An empty device model stops the upload after an error is logged.
                if (deviceModel.length() == 0) {
                    Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"), AppHelper.removeMarkers("dev(ice) id* em+pty"));
                    return Unit.INSTANCE;
                }
                Logger.warn(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"), AppHelper.removeMarkers("fcm( to)ken* up+loa,d=") + this.token);
                this.label = 1;
                if (FcmTokenManager.uploadToken(fcmTokenManager, this.token, this) == obj2) {
                    return obj2;
                }
                break;
            case 1:
                // Rethrows if the resumed result is a failure. API failures are already logged
                // inside uploadToken, which then returns Unit.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
