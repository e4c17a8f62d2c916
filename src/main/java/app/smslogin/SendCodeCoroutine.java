/*
 * Sends an SMS verification code as a suspend lambda and drives SmsVerifyPresenter with the
 * outcome. invokeSuspend switches on label: case 0 issues the call and returns the suspend marker
 * if it suspends, case 1 unwraps the resumed result, and both break into the shared response
 * handling. A successful response starts the countdown. A non-success response shows the server
 * message, and an exception shows an error; both also mark the countdown done.
 */
package app.smslogin;

import app.audio2.Logger;
import app.api3.LoginAccountApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.login4.AppConstants;
import app.login4.CountdownTimer;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SendCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the send call, 1 after it; any other value is rejected.
     */
    public int label;

    public final String phone;
    public final String scene;

    public final String captcha;

    public final String ticket;

    public final String token;

    /**
     * Receives the countdown start, the countdown-done flag and error display.
     */
    public final SmsVerifyPresenter view;

    public SendCodeCoroutine(String phone, String scene, String captcha, String ticket, String token, SmsVerifyPresenter smsVerifyPresenter, Continuation<? super SendCodeCoroutine> completion) {
        // Arity 2 matches Function2's (scope, completion) arguments.
        super(2, (Continuation) completion);
        this.phone = phone;
        this.scene = scene;
        this.captcha = captcha;
        this.ticket = ticket;
        this.token = token;
        this.view = smsVerifyPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A fresh instance with label 0 and the same captured values, so every run starts at case
        // 0.
        return (Continuation<Unit>) (Continuation) new SendCodeCoroutine(this.phone, this.scene, this.captcha, this.ticket, this.token, this.view, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendCodeCoroutine) (Object) create((CoroutineScope) scope, (Continuation<? super Unit>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                // Outside the try, so a failed incoming result propagates instead of being shown
                // as an error.
                ResultKt.throwOnFailure(result);
                try {
                    LoginAccountApi api = ServiceFactory.getService(LoginAccountApi.class, true, true);
                    // Set before the call so a suspended call resumes into case 1; the mask 16
                    // passed below sets bit 4, so the fifth declared parameter takes its default.
                    this.label = 1;

                    // Sent as login5.CheckVerifyCoroutine sends the first code: SmsVerifyPresenter
                    // hands the national code as phone and the number as scene.
                    result = LoginAccountApi.Defaults.sendSmsCode$default(api, this.phone + this.scene, this.phone, this.captcha, this.ticket, this, 16);

                    if (result == suspended) {
                        return suspended;
                    }
                    // A direct, non-suspended result goes straight to the response handling.
                    break;
                } catch (Exception exc) {
                    Logger.INSTANCE.error(AppHelper.removeMarkers("cod(ePr)ese*nte+r"), String.valueOf(exc.getMessage()));
                    SmsVerifyPresenter.showError(view, AppHelper.removeMarkers(""));
                    // Every failure path marks the countdown done.
                    view.setCountdownDone(true);
                    return Unit.INSTANCE;
                }
            case 1:
                try {
                    // Rethrows a failure wrapped in the resumed result so the catch below reports
                    // it.
                    ResultKt.throwOnFailure(result);
                    break;
                } catch (Exception exc) {
                    Logger.INSTANCE.error(AppHelper.removeMarkers("cod(ePr)ese*nte+r"), String.valueOf(exc.getMessage()));
                    SmsVerifyPresenter.showError(view, AppHelper.removeMarkers(""));
                    view.setCountdownDone(true);
                    return Unit.INSTANCE;
                }
            default:
                // Only labels 0 and 1 are valid.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            BaseResponse response = (BaseResponse) result;
            if (response.isSuccess()) {
                CountdownTimer timer = AppConstants.config;
                String tag = SmsVerifyPresenter.TAG;
                // The countdown starts only on a successful response.
                view.startCountdown();
            } else {
                // The server message is shown as is, even if it is null.
                SmsVerifyPresenter.showError(view, response.getMsg());
                this.view.setCountdownDone(true);
            }
        } catch (Exception exc) {
            // Catches a result that is not a BaseResponse, among other errors.
            Logger.INSTANCE.error(AppHelper.removeMarkers("cod(ePr)ese*nte+r"), String.valueOf(exc.getMessage()));
            SmsVerifyPresenter.showError(view, AppHelper.removeMarkers(""));
            view.setCountdownDone(true);
        }
        return Unit.INSTANCE;
    }
}
