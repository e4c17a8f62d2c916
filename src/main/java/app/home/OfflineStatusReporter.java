/*
 * Coroutine body that reports an offline status through UserApi's default heartbeat helper, then
 * posts the outcome to the view model's isLoading LiveData and dispatches an analytics event
 * carrying a success flag. Label 0 sends the request and label 1 resumes with its result; both
 * reach the shared response handling. Any exception from the request, the resume result or the
 * handling posts false to isLoading and prints the stack trace.
 */
package app.home;

import app.api3.UserApi;
import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.call3.AppState;

import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OfflineStatusReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create passes this view model to each new instance, so every launch reports to the same
     * isLoading LiveData.
     */
    public final MainViewModel $viewModel;
    public int label;

    public OfflineStatusReporter(MainViewModel vm, Continuation<? super OfflineStatusReporter> continuation) {
        super(2, (Continuation) continuation);
        $viewModel = vm;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OfflineStatusReporter($viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((OfflineStatusReporter) (Object) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = label;
        MainViewModel vm = $viewModel;
        Exception failure;
        failed:
        {
            if (state == 0) {
                ResultKt.throwOnFailure(result);
                try {
                    UserApi userSvc = ServiceFactory.getService(UserApi.class, true, true);
                    // The status type is lower-cased with the device's default locale before it is
                    // sent.
                    String type = AppHelper.removeMarkers("Off(lin)e").toLowerCase(Locale.getDefault());
                    // Integer division drops the milliseconds; for example 12345 ms becomes 12 s.
                    long ts = System.currentTimeMillis() / 1000;
                    String reason = AppHelper.removeMarkers("");
                    // The room type is read from AppState at send time, not when the body is
                    // created.
                    int rt = AppState.roomType;
                    // Set before the call so a suspended heartbeat resumes in the label 1 branch.
                    label = 1;
                    result = (Object) UserApi.UserApiKt.sendHeartbeatDefault(userSvc, type, ts, reason, rt,
                            null, null, null, null, 0, this, 1008);
                    if (result == intrinsic) return intrinsic;
                } catch (Exception ex) {
                    failure = ex;
                    break failed;
                }
            } else if (state == 1) {
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception ex) {
                    failure = ex;
                    break failed;
                }
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                BaseResponse<?> resp = (BaseResponse) result;
                // isLoading receives the success flag itself, so a non-success response also posts
                // false.
                vm.isLoading().postValue(resp.isSuccess());
                String success = AppHelper.removeMarkers(resp.isSuccess() ? "1" : "0");
                // Each completed request records one event with the success parameter, whatever
                // the response said, and dispatches it through FlagDefaultsHelper.
                EventRecord event = new EventRecord(AppHelper.removeMarkers("off(lin)e_b*utt+on_,cli-ck"));
                event.putParam(AppHelper.removeMarkers("is_(suc)ces*s"), success);
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
                return Unit.INSTANCE;
            } catch (Exception ex) {
                failure = ex;
            }
        }
        // This posts the same false value a non-success response would post, but no analytics
        // event is sent on this path.
        vm.isLoading().postValue(Boolean.FALSE);
        failure.printStackTrace();
        return Unit.INSTANCE;
    }
}
