/*
 * Coroutine body that fetches audit figures through DataRpcApi and publishes them as
 * StatsState.StatsData in the view model's _state flow. Label 0 gets the API from RalraTiaHolder
 * and calls fetchUser, and label 1 resumes with the reply as a Result2. A Success replaces the
 * state and is logged at debug level. A Failure is only logged, and a Result2 of any other type
 * does nothing.
 */
package app.home;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.audio2.Logger;
import app.bridge2.RalraTiaHolder;
import app.bridge2.DataRpcApi;
import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.audit.AuditStats;
import kotlin.ResultKt;
import kotlin.Unit;

public final class StatsUpdater extends ContinuationImpl implements Function2 {

    public int label;
    public final UploadStateViewModel viewModel;

    public StatsUpdater(UploadStateViewModel viewModel, Continuation<? super StatsUpdater> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StatsUpdater(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StatsUpdater) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = label;
        if (state != 0) {
            if (state != 1)
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            final DataRpcApi rpcApi = (DataRpcApi) RalraTiaHolder.INSTANCE.getRalraTia().getValue();
            label = 1;
            result = rpcApi.fetchUser(this);
            if (result == suspended)
                return suspended;
        }

        // Errors from fetchUser can come back as a Failure value rather than as a thrown
        // exception, so they are handled by type below.
        final Result2 res = (Result2) result;
        if (res instanceof Success) {
            final AuditStats dto = (AuditStats) ((Success) res).value;
            // compareAndSet retries until it succeeds against the value just read. Since next does
            // not depend on current, the outcome equals a plain set, and the last writer wins.
            final MutableStateFlow<StatsState> stateFlow = viewModel._state;
            StatsState current;
            StatsState next;
            do {
                current = stateFlow.getValue();
                final StatsState state2 = (StatsState) current;
                // StatsData receives, in order, the audit count, the system-push audit count and
                // the average response seconds, so its startTime, endTime and ratio slots hold
                // these figures.
                next = new StatsState.StatsData(dto.getAuditCnt(), dto.getSystemPushAuditCnt(),
                        dto.getAvgResponseSecond());
            } while (!stateFlow.compareAndSet(current, next));
            final StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("que(ryD)ail*yAu+dit,Dat-a s.ucc/ess0 "));
            sb.append(dto);
            final Logger logger = Logger.INSTANCE;
            String msg = sb.toString();
            logger.d(AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Ban-ner.Vie/wMo0del"), msg);
        }
        if (res instanceof Failure) {
            final Throwable e = ((Failure) res).error;
            // A CancellationException means the coroutine was cancelled rather than the request
            // failing, so it is kept out of the failure log.
            if (!(e instanceof CancellationException)) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(AppHelper.removeMarkers("que(ryD)ail*yAu+dit,Dat-a f.ail/ure0 "));
                sb2.append(e);
                final Logger logger2 = Logger.INSTANCE;
                String msg2 = sb2.toString();
                logger2.d(AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Ban-ner.Vie/wMo0del"), msg2);
            }
        }

        return Unit.INSTANCE;
    }
}
