package app.home;

import com.alnera.lib.wire.publish.NetException;

import kotlinx.coroutines.flow.Flow;

/**
 * Suspend lambda that requests show-entrance data as an RPC flow and takes its first value on the
 * background dispatcher. A success goes to eventState, and a NetException failure is logged.
 */
public final class NearbyFlowCollector extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int state;
    public final NearbyViewModel viewModel;

    public NearbyFlowCollector(NearbyViewModel nearbyViewModel, Coroutines.Continuation2<? super NearbyFlowCollector> continuation) {
        super(2, (Coroutines.Continuation2) continuation);
        this.viewModel = nearbyViewModel;
    }

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new NearbyFlowCollector(this.viewModel, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbyFlowCollector) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineIntrinsics.CoroutineSingletons f = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        int i = this.state;

        Object a2;

        if (i == 0) {
            Kotlin.ResultKt.throwOnFailure(object);

            rpc.RpcService rpcService = app.events6.ServiceLocator.holder.get().getMediaService();

            // Nothing suspends until withContext, so setting the state before building the request
            // is enough for a resume to land in state 1.
            this.state = 1;

            app.entrance.ShowEntranceRequest request = new app.entrance.ShowEntranceRequest(0);

            Flow<wire.Reply<app.entrance.ShowEntranceResponse>> flow = rpcService.request.requestFlow(request, rpcService.reason, null, null, app.rpc.CachePolicy.MIDDLE, text.StringDecoder.decode(""));

            // The first value arrives wrapped in a Result2, so a request failure comes back as
            // Failure rather than as a thrown exception.
            a2 = Async.CoroutineLauncher.withContext(Async.Dispatchers2.background, new app.solbera.FirstValueFetch(flow, null), this);

            if (a2 == f) {
                return f;
            }
        } else if (i == 1) {
            Kotlin.ResultKt.throwOnFailure(object);

            a2 = object;
        } else {
            throw new IllegalStateException(text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        app.result.Result2 result = (app.result.Result2) a2;

        if (result instanceof app.result.Success) {
            app.entrance.ShowEntranceResponse response = (app.entrance.ShowEntranceResponse) ((app.result.Success) result).value;

            util.Logger logger = util.Logger.INSTANCE;
            util.Logger.info(text.StringDecoder.decode("MeV(iew)Mod*el"), text.StringDecoder.decode("sho(wEn)tra*nce+ ") + response);

            // Only a success updates eventState, and the previous value stays on any failure.
            this.viewModel.eventState.zq(response);
        }

        if (result instanceof app.result.Failure) {
            Throwable error = ((app.result.Failure) result).error;
            // Failures other than NetException are dropped without a log line.
            if (error instanceof NetException) {
                NetException netException = (NetException) error;
                util.Logger logger = util.Logger.INSTANCE;
                String tag = text.StringDecoder.decode("MeV(iew)Mod*el");
                netlog.NetErrorLogger.logNetError("sho(wEn)tra*nce+ er,ror-: ", new StringBuilder(), netException, logger, tag);
            }
        }
        return Kotlin.Unit.INSTANCE;
    }
}
