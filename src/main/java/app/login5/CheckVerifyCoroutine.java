/*
 * Runs the SMS verification request as a Kotlin suspend-lambda state machine bound to a
 * LoginPresenter. invoke builds a fresh copy through create and enters invokeSuspend. In state 0,
 * invokeSuspend calls LoginAccountApi.sendSmsCode with the joined country code and phone number,
 * the country code and the verify code. If that call suspends, the coroutine machinery later
 * resumes invokeSuspend in state 1 with the response; otherwise control falls straight into state
 * 1. State 1 clears the presenter's busy flag, then either reports success and hands all five
 * captured strings to the CountryView, or shows an error.
 */
package app.login5;

import app.api3.LoginAccountApi;
import app.api4.ParamsBuilder;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.statistics.ReportBuilder;
import app.di3.ServiceLocator;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * 短信验证码校验状态机。
 */
public final class CheckVerifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the request is issued and 1 once it has been issued; any other value makes
     * invokeSuspend throw.
     */
    public int state;
    public final String countryCode;
    public final String phoneNumber;
    public final String verifyCode;
    /**
     * Its busy flag is cleared once the request fails to start or its response arrives, and its
     * view receives the outcome.
     */
    public final LoginPresenter mvpView;
    public final String sign;
    public final String token;

    public CheckVerifyCoroutine(String countryCode, String phoneNumber, String verifyCode, LoginPresenter presenter, String sign, String token, Continuation<? super CheckVerifyCoroutine> completion) {
        super(2, (Continuation) completion);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.mvpView = presenter;
        this.sign = sign;
        this.token = token;
    }

    /**
     * Copies all six captured values into a new instance tied to the given completion; the scope
     * argument itself is ignored.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CheckVerifyCoroutine(countryCode, phoneNumber, verifyCode, mvpView, sign, token, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Standard entry used by coroutine builders: a new instance is created for this scope and
        // started with Unit as its first resume value.
        return ((CheckVerifyCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        // Compared against the API call's return value to tell a suspended call from one that
        // finished immediately.
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;

        LoginPresenter presenter;
        int code;
        boolean verifiedStatus;

        switch (this.state) {
            case 0:
                // Rethrows a failure passed into the first resume before any request is made.
                ResultKt.throwOnFailure(obj);
                try {
                    LoginAccountApi api = ServiceFactory.getService(LoginAccountApi.class, true, true);
                    // The two parts are joined with no separator, e.g. "44" and "7700900123" give
                    // "447700900123", while the country code is also sent on its own.
                    String phoneNo = countryCode + phoneNumber;
                    String countryCode = this.countryCode;
                    String verifyCode = this.verifyCode;
                    String value = AppHelper.removeMarkers("");
                    int api2 = 1;
                    // Set to 1 before the call so that a later resume enters case 1 and does not
                    // repeat the request.
                    this.state = api2;
                    obj = LoginAccountApi.Defaults.sendSmsCode$default(api, phoneNo, countryCode, verifyCode, value, this, 16);
                    // When the call returns without suspending, obj already holds the response and
                    // execution falls through into case 1.
                    if (obj == result) {
                        return result;
                    }
                } catch (Exception e) {
                    // A failure while building or sending the request clears busy, logs the
                    // exception message, shows an error and ends with Unit.
                    presenter = mvpView;
                    presenter.busy = false;
                    Logger logger = Logger.INSTANCE;
                    logger.error(AppHelper.removeMarkers("log(inP)res*ent+er"), String.valueOf(e.getMessage()));
                    LoginPresenter.showError(presenter, AppHelper.removeMarkers(""));
                    break;
                }
                // 未挂起时直接继续处理返回结果
            case 1:
                try {
                    // On resume, a failed result is rethrown here and handled by the catch below,
                    // like any later exception.
                    ResultKt.throwOnFailure(obj);
                    BaseResponse<?> response = (BaseResponse<?>) obj;
                    presenter = mvpView;
                    presenter.busy = false;
                    // Without an activity the response is ignored and only an error is shown.
                    if (presenter.activity == null) {
                        LoginPresenter.showError(presenter, AppHelper.removeMarkers(""));
                        return Unit.INSTANCE;
                    }
                    code = response.getStatus();
                    // True only when the status is exactly 4012, e.g. 4012 gives true and 200
                    // gives false.
                    verifiedStatus = true;
                    if (code != 4012) {
                        verifiedStatus = false;
                    }
                    String value = AppHelper.removeMarkers("isS(uc ): ");
                    int data = 0;
                    // On success it logs, sends a report, then calls the view; on failure, status
                    // 4012 ends silently and any other status shows the response message.
                    if (response.isSuccess()) {
                        Logger logger = Logger.INSTANCE;
                        String string = AppHelper.removeMarkers("Log(inP)res*ent+er");
                        StringBuilder builder = new StringBuilder();
                        StringBuilder msg = builder.append(value).append(response.isSuccess());
                        StringBuilder code2 = msg.append(AppHelper.removeMarkers(" , (sta)tus* : "))
                                .append(response.getStatus());
                        code2.append(AppHelper.removeMarkers(" , (msg) : "))
                                .append(response.getMsg());
                        logger.debug(string, builder.toString());

                        Lazy locator = ServiceLocator.INSTANCE.getServiceHolder();
                        // The looked-up object is used both as a ReportBuilder and as a
                        // ParamsBuilder, gets a single scene parameter and is sent right away.
                        ReportBuilder report = (ReportBuilder) ServiceLocator.INSTANCE.lookup(AppHelper.removeMarkers("pho(ne_)cod*e_s+uc"));
                        ParamsBuilder params = (ParamsBuilder) report;
                        params.put(AppHelper.removeMarkers("sce(ne"), AppHelper.removeMarkers("che(ck_)res*tor+e"));
                        params.send();

                        // With no attached view, the report is still sent but no view callback
                        // happens.
                        CountryView countryView = (CountryView) presenter.getView();
                        if (countryView != null) {
                            String countryCode = this.countryCode;
                            String phone = this.phoneNumber;
                            String verifyCode = this.verifyCode;
                            String sign = this.sign;
                            String token = this.token;
                            if (verifiedStatus) {
                                data = 1;
                            }
                            // data is 1 only for status 4012, so a successful 4012 calls
                            // onVerifySuccess, while a successful 200 calls onSendVerify with the
                            // same five values.
                            if (data != 0) {
                                countryView.onVerifySuccess(countryCode, phone, verifyCode, sign, token);
                            } else {
                                countryView.onSendVerify(countryCode, phone, verifyCode, sign, token);
                            }
                        }
                    } else if (!verifiedStatus) {
                        // Reached only for a non-successful response whose status is not 4012.
                        LoginPresenter.showError(presenter, response.getMsg());
                    }
                } catch (Exception e) {
                    // Covers the cast, logging, reporting and view callbacks as well as a failed
                    // resume, with the same handling as the request phase.
                    presenter = mvpView;
                    presenter.busy = false;
                    Logger logger = Logger.INSTANCE;
                    logger.error(AppHelper.removeMarkers("log(inP)res*ent+er"), String.valueOf(e.getMessage()));
                    LoginPresenter.showError(presenter, AppHelper.removeMarkers(""));
                }
                break;
            default:
                // Thrown for any state other than 0 and 1.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
