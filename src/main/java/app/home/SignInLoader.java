package app.home;

import android.util.Log;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder;
import app.upload3.DeviceRiskChecker;
import com.alnera.video.vibe.lib_commons.model.signin.SignInData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Loads the sign-in calendar (check-in info) and publishes its days, next day and countdown to the view model
public final class SignInLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final SignInViewModel viewModel;

    public SignInLoader(SignInViewModel viewModel, Continuation<? super SignInLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SignInLoader(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((SignInLoader) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Labels: 0 sends the request with the device's SIM/root/VPN flags, 1 publishes the answer.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object response;
        try {
            if (this.label == 0) {
                ResultKt.throwOnFailure(result);
                DeviceRiskChecker checker = DeviceRiskChecker.INSTANCE;
                this.label = 1;
                response = ServiceFactory.getService(UserApi.class, true, true)
                        .getCheckInInfo(checker.hasSim(), checker.hasSuBinary(), checker.isVpnConnected(), this);
                if (response == suspended) {
                    return suspended;
                }
            } else if (this.label == 1) {
                ResultKt.throwOnFailure(result);
                response = result;
            } else {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } catch (Exception e) {
            // A failed request leaves the calendar as it was.
            Log.e(StringDecoder.removeMarkers("Sig(nIn)Vie*wMo+del"), String.valueOf(e));
            return Unit.INSTANCE;
        }
        SignInData data = response instanceof BaseResponse ? ((BaseResponse<SignInData>) response).getData() : null;
        if (data != null) {
            // The countdown is set before the list, whose observer starts the countdown job from it.
            viewModel.countdown = data.getSec();
            viewModel.nextCheckInDay.setValue(data.getNextCheckInDay());
            viewModel.signInItems.setValue(data.getList());
        }
        return Unit.INSTANCE;
    }
}
