/*
 * Fetches anchor data for AnchorViewModel as a hand-written coroutine state machine. The first
 * pass calls CallApi.getExperienceAnchor and may suspend; the resumed pass picks up the response,
 * and both passes end in the same response handling. A successful response's data goes into the
 * view model's anchorLiveData, and any other response shows its message as a short toast.
 * Exceptions thrown on the way are printed and swallowed, so the job completes normally with Unit.
 */
package app.home;

import app.api3.CallApi;
import app.audio2.ToastUtils;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.MutableLiveData;
import kotlin.Lazy;

public final class AnchorLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnchorViewModel viewModel;
    /**
     * Resume point: 0 before the request and 1 once the request has been issued. Any other value
     * is rejected at the top of invokeSuspend.
     */
    public int state;

    public AnchorLoadJob(AnchorViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance bound to the same view model, so one run's state
        // counter never leaks into another.
        return (Continuation<Unit>) (Continuation) new AnchorLoadJob(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Starts the new instance at state 0, with Unit as its first result.
        return ((AnchorLoadJob) (Object) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        if (state == 0) {
            ResultKt.throwOnFailure(result);
        } else if (state != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Object obj;
        try {
            switch (state) {
                case 0:
                    CallApi api = (CallApi) ServiceFactory.getService(CallApi.class, true, true);
                    // Set before the call so that, if the call suspends, the resume lands in the
                    // default branch and reads the response from result.
                    state = 1;
                    obj = api.getExperienceAnchor(EmptyFormBody.getEmptyFormBody(), this);
                    // The suspended marker is handed up unchanged, and the coroutine machinery
                    // calls invokeSuspend again with the response later.
                    if (obj == suspended) return suspended;
                    break;
                default:
                    // On resume, a failed Result rethrows here and lands in the catch below
                    // instead of reaching the cast.
                    ResultKt.throwOnFailure(result);
                    obj = result;
                    break;
            }
            BaseResponse response = (BaseResponse) obj;
            // LiveData.setValue must run on the main thread, so this job has to resume there.
            if (response.isSuccess()) {
                ((MutableLiveData) viewModel.anchorLiveData).setValue(response.getData());
            } else {
                Lazy mainLooper = ToastUtils.mainLooper;
                ToastUtils.showShortToast(response.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
