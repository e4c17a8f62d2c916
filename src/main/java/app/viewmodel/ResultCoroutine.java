/*
 * Coroutine body that fetches the settle status for a SpecieSettleScene and id from
 * PrivateRoomApi. It reports the outcome to a ResultViewModel. It suspends at most once, on the
 * API call. On resume, the label 1 path only checks for failure before handling the result.
 */
package app.viewmodel;

import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import anchor.SpecieSettleInfo;
import app.decoration.SpecieSettleScene;
import app.text.StringDecoder;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;

import java.util.concurrent.CancellationException;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the call, 1 after it resumes.
     */
    public int label;
    public final SpecieSettleScene repository;
    public final String topic;
    public final ResultViewModel viewModel;

    public ResultCoroutine(SpecieSettleScene specieSettleScene, String str, ResultViewModel resultViewModel, Continuation<? super ResultCoroutine> continuation) {
        super(2, (Continuation) continuation);
        repository = specieSettleScene;
        topic = str;
        viewModel = resultViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each new instance keeps the same scene, id and view model; the scope argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new ResultCoroutine(repository, topic, viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ResultCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // The API comes from ServiceHolder on each run rather than being stored.
            PrivateRoomApi api = ServiceHolder.getService();
            this.label = 1;
            // The scene and id go straight to getSpecieSettleSceneStatus; if it suspends, this
            // returns and resumes through label 1.
            obj = api.getSpecieSettleSceneStatus(this.repository, this.topic, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Results that are neither Success nor Failure are ignored.
        Result2 result = (Result2) obj;
        // A success publishes the SpecieSettle to the view model.
        if (result instanceof Success) {
            SpecieSettleInfo roomStatus = (SpecieSettleInfo) ((Success) result).value;
            ResultViewModel resultViewModel = this.viewModel;
            resultViewModel.result.post(roomStatus);
        }
        // A Failure caused by cancellation shows no toast; other failures show a short toast from
        // a string resource, and result keeps its previous value.
        if ((result instanceof Failure) && !(((Failure) result).error instanceof CancellationException)) {
            Lazy lazyValue = ToastUtils.mainLooper;
            ToastUtils.showShortToast(ResourceUtils.getString3(com.alnera.video.vibe.R.string.ffi));
        }
        return Unit.INSTANCE;
    }
}
