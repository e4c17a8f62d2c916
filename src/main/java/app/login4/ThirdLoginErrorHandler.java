/*
 * Handles uncaught exceptions from a third-party login coroutine as a context element. Each
 * exception is logged, reported as a one-tap login event with code -1 and a LogUtils-built error
 * message, and then handed to LoginFailureCoroutine with the captured phone, ThirdInfo and scene.
 */
package app.login4;

import app.audio2.Logger;
import app.text.AppHelper;
import app.format.LogUtils;
import app.tracking.EventReporter;

import com.alnera.ext.model.ThirdInfo;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

// Coroutine exception handler for third login
public final class ThirdLoginErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {


    public final String phone;

    public final String scene;
    public final LoginTracker host;
    public final ThirdInfo info;

    public ThirdLoginErrorHandler(String phone, String scene, LoginTracker host, ThirdInfo thirdInfo) {
     // Registering under this key makes coroutine builders find the element as their exception
     // handler.
     super(CoroutineExceptionHandler.Key);
        this.phone = phone;
        this.scene = scene;
        this.host = host;
        this.info = thirdInfo;
    }


    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        Logger.INSTANCE.error(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("thi(rdL)ogi*n e+rro,r=") + throwable.getMessage());
        // The error text is built by appending to a fresh StringBuilder.
        EventReporter.reportOneTapLogin(-1, this.phone, LogUtils.appendErrorMessage("err(or=", new StringBuilder(), throwable), this.scene);
        // Launched on a new MainScope, so the failure follow-up runs on the main dispatcher
        // whatever thread raised the exception; that scope is not kept.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginFailureCoroutine(this.host, throwable, this.phone, this.info, this.scene, null));
    }



}
