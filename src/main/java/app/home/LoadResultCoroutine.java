/*
 * Fetches the room configuration for the given key through PrivateRoomApi in two labels. Label 0
 * starts the call, and label 1 resumes with its Result2. A Success posts the RoomPriceInfo to
 * callStatus. A Failure whose error is not a CancellationException shows a short toast from a
 * string resource. A cancelled load changes nothing and shows nothing.
 */
package app.home;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.privateroom3.RoomPriceInfo;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;

import java.util.concurrent.CancellationException;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Loads the room config: updates the ViewModel or shows an error toast
public final class LoadResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final String key;
    public final PrivateRoomViewModel viewModel;

    public LoadResultCoroutine(String key, PrivateRoomViewModel viewModel, Continuation<? super LoadResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.key = key;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadResultCoroutine(key, viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((LoadResultCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;

        if (state != 0) {
            if (state != 1) {
                // Only labels 0 and 1 are ever set, so any other value is an invalid resume.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            PrivateRoomApi api = ServiceHolder.getService();
            // The label is set before the call, so a resume after suspension lands in the label 1
            // branch with the outcome in result.
            this.label = 1;
            result = api.fetchRoomConfig(this.key, this);
            // If the call finishes without suspending, result already holds the outcome and falls
            // through to the handling below.
            if (result == suspended) {
                return suspended;
            }
        }

        Result2 outcome = (Result2) result;
        if (outcome instanceof Success) {
            RoomPriceInfo info = (RoomPriceInfo) ((Success) outcome).value;
            // postValue can be called off the main thread; LiveData delivers only the latest of
            // several quick posts.
            this.viewModel.getCallStatus().postValue(info);
        }

        // A cancellation is excluded so that stopping the scope does not surface as an error
        // toast.
        if (outcome instanceof Failure && !(((Failure) outcome).error instanceof CancellationException)) {
            Lazy toast = ToastUtils.instanceLazy;
            ToastUtils.showShortToast(ResourceUtils.getString(com.alnera.video.vibe.R.string.ffi));
        }

        return Unit.INSTANCE;
    }
}
