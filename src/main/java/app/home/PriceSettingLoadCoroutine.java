/*
 * Fetches the private room price setting for a key through PrivateRoomApi in two labels. Label 0
 * starts fetchPriceSetting. Label 1 resumes with its Result2. A Success hands the
 * PrivateRoomPriceSetting to the view model's priceSetting holder. A Failure, whether cancelled or
 * not, leaves the view model unchanged and shows nothing.
 */
package app.home;

import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;

import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting;

import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine for fetching price settings
public final class PriceSettingLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    /**
     * key is passed unchanged to fetchPriceSetting.
     */
    public final String key;
    public final PrivateRoomViewModel viewModel;

    public PriceSettingLoadCoroutine(String key, PrivateRoomViewModel viewModel, Continuation<? super PriceSettingLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.key = key;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PriceSettingLoadCoroutine(key, viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((PriceSettingLoadCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;

        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            PrivateRoomApi api = ServiceHolder.getService();
            // The label is stored before the call, so a resume after suspension enters the label 1
            // branch.
            this.label = 1;
            result = api.fetchPriceSetting(this.key, this);
            // A call that completes without suspending leaves its outcome in result, which falls
            // through to the handling below.
            if (result == suspended) {
                return suspended;
            }
        }

        Result2 outcome = (Result2) result;
        // Only a Success changes state; the value is cast to PrivateRoomPriceSetting, so any other
        // payload type would throw here.
        if (outcome instanceof Success) {
            PrivateRoomPriceSetting setting = (PrivateRoomPriceSetting) ((Success) outcome).value;
            this.viewModel.getPriceSetting().post(setting);
        }

        if (outcome instanceof Failure) {
            boolean cancelled = ((Failure) outcome).error instanceof CancellationException;
        }

        return Unit.INSTANCE;
    }
}
