package app.smslogin;

import app.audio2.Logger;
import app.api3.LoginAccountApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.login4.AppConstants;
import app.login4.CountdownTimer;

import hWJ.aUu;

public final class SendCodeCoroutine extends gYv.Fv implements hiw.Wt_2 {
    /**
     * Resume state: 0 on first entry, 1 after the send request suspends; any other value throws.
     */
    public int label;

    public final String phone;
    public final String scene;

    public final String captcha;

    public final String ticket;

    public final String token;

    public final SmsVerifyPresenter view;

    public SendCodeCoroutine(String phone, String scene, String captcha, String ticket, String token, SmsVerifyPresenter smsVerifyPresenter, gSL.is_2<? super SendCodeCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.phone = phone;
        this.scene = scene;
        this.captcha = captcha;
        this.ticket = ticket;
        this.token = token;
        this.view = smsVerifyPresenter;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new SendCodeCoroutine(this.phone, this.scene, this.captcha, this.ticket, this.token, this.view, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendCodeCoroutine) (Object) create((aUu) scope, (gSL.is_2<? super gFD.ahz>) (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(result);
                try {
                    LoginAccountApi api = ServiceFactory.getService(LoginAccountApi.class, true, true);
                    // The label is set before the call, so a resume re-enters at case 1.
                    this.label = 1;

                    result = LoginAccountApi.SendSmsCodeDefaults.sendSmsCodeWithDefaults(api, null, null, null, null, this, 31);

                    if (result == suspended) {
                        return suspended;
                    }
                    // Leaves the switch with result holding the response.
                    break;
                } catch (Exception exc) {
                    // Every failure path shows an error and sets countdownDone to true; only a
                    // successful response starts the countdown.
                    Logger.INSTANCE.error(AppHelper.removeMarkers("cod(ePr)ese*nte+r"), String.valueOf(exc.getMessage()));
                    SmsVerifyPresenter.showError(view, AppHelper.removeMarkers(""));
                    view.countdownDone = true;
                    return gFD.ahz.iZ;
                }
            case 1:
                try {
                    // Rethrows a failure delivered with the resumed result.
                    gFD.Kw.iZ(result);
                    break;
                } catch (Exception exc) {
                    Logger.INSTANCE.error(AppHelper.removeMarkers("cod(ePr)ese*nte+r"), String.valueOf(exc.getMessage()));
                    SmsVerifyPresenter.showError(view, AppHelper.removeMarkers(""));
                    view.countdownDone = true;
                    return gFD.ahz.iZ;
                }
            default:
                // Any label other than 0 or 1 means resume was called without a prior invoke.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            BaseResponse response = (BaseResponse) result;
            if (response.isSuccess()) {
                CountdownTimer timer = AppConstants.INSTANCE;
                String tag = SmsVerifyPresenter.TAG;
                view.startCountdown();
            } else {
                // The server message is shown as is.
                SmsVerifyPresenter.showError(view, response.getMsg());
                this.view.countdownDone = true;
            }
        } catch (Exception exc) {
            Logger.INSTANCE.error(AppHelper.removeMarkers("cod(ePr)ese*nte+r"), String.valueOf(exc.getMessage()));
            SmsVerifyPresenter.showError(view, AppHelper.removeMarkers(""));
            view.countdownDone = true;
        }
        return gFD.ahz.iZ;
    }
}
