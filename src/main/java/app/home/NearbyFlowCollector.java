/*
 * A coroutine body that builds an empty show-entrance request, sends it through the media service
 * from the service locator, and waits on the default dispatcher for the first value of the
 * returned flow. A Success is logged and its value posted to the nearby view model's eventState. A
 * Failure is logged with its stack only when its error is a NetException, and other failures are
 * dropped without a trace. State 0 starts the request and may suspend, and state 1 resumes with
 * the result.
 */
package app.home;

import com.alnera.lib.wire.publish.NetException;

import kotlinx.coroutines.flow.Flow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class NearbyFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final NearbyViewModel viewModel;

    public NearbyFlowCollector(NearbyViewModel nearbyViewModel, Continuation<? super NearbyFlowCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = nearbyViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NearbyFlowCollector(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbyFlowCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons f = CoroutineSingletons.COROUTINE_SUSPENDED;

        int i = this.state;

        Object a2;

        if (i == 0) {
            ResultKt.throwOnFailure(object);

            app.solbera.RpcRequest rpcService = app.events6.ServiceLocator.ServiceLocatorHolder.get().getMediaService();

            this.state = 1;

            app.entrance.ShowEntranceRequest request = new app.entrance.ShowEntranceRequest();

            Flow<app.net3.ApiResponse<app.entrance.ShowEntranceResponse>> flow = rpcService.request.fetchEntrance(request, rpcService.reason, null, null, app.rpc.CachePolicy.MIDDLE, app.text.StringDecoder.decode(""));

            // withContext runs the first-value fetch on Dispatchers.Default and suspends this body
            // until it returns. If it suspends, the result arrives later as the argument in state
            // 1.
            a2 = BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getDefault(), new app.solbera.FirstValueFetch(flow, null), this);

            if (a2 == f) {
                return f;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(object);

            a2 = object;
        } else {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // A value that is not a Result2 fails this cast and escapes, since nothing here is caught.
        app.result.Result2 result = (app.result.Result2) a2;

        // Success and Failure are checked separately, so a result that is neither posts and logs
        // nothing.
        if (result instanceof app.result.Success) {
            app.entrance.ShowEntranceResponse response = (app.entrance.ShowEntranceResponse) ((app.result.Success) result).value;

            app.audio2.Logger logger = app.audio2.Logger.INSTANCE;
            app.audio2.Logger.info(app.text.StringDecoder.decode("MeV(iew)Mod*el"), app.text.StringDecoder.decode("sho(wEn)tra*nce+ ") + response);

            // postValue, unlike setValue, may be called from any thread.
            this.viewModel.eventState.postValue(response);
        }

        if (result instanceof app.result.Failure) {
            Throwable error = ((app.result.Failure) result).error;
            // Failures of other types fall through with no log and no post.
            if (error instanceof NetException) {
                NetException netException = (NetException) error;
                app.audio2.Logger logger = app.audio2.Logger.INSTANCE;
                String tag = app.text.StringDecoder.decode("MeV(iew)Mod*el");
                app.audio2.Logger.logWithStack("sho(wEn)tra*nce+ er,ror-: ", new StringBuilder(), netException, logger, tag);
            }
        }
        return Unit.INSTANCE;
    }
}
