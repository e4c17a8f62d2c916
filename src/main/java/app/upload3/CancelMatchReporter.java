/*
 * Coroutine body that reports a cancelled call match. On its first run it builds an analytics
 * event with the match id from callExtraInfo and the first element of cancelReason, dispatches it,
 * and then suspends on CallService.fetchCallDetail with the same match id and reason text. The
 * label field records where to resume. Once the service step completes, either directly or after
 * resuming, the body writes a log line with the match id and the reason and finishes with Unit.
 */
package app.upload3;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

import app.analytics2.EventRecord;
import app.call.api.CallService;
import app.call.api.ConfigHolder;
import app.offline.resource.ListFormatter;
import app.eventkeys.RecordTime;
import app.log3.FlagDefaults;
import app.logging.LogHelper;
import app.text.AppHelper;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CancelMatchReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallExtraInfo callExtraInfo;
    public final Pair<String, Boolean> cancelReason;
    /**
     * Resume point of the state machine: 0 before the first run and 1 once fetchCallDetail has
     * been started. Any other value makes invokeSuspend throw.
     */
    public int label;

    public CancelMatchReporter(CallExtraInfo callExtraInfo, Pair<String, Boolean> cancelReason,
            Continuation<? super CancelMatchReporter> completion) {
        super(2, (Continuation) completion);
        this.callExtraInfo = callExtraInfo;
        this.cancelReason = cancelReason;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance with the same captured call info and reason, so each start runs
        // from label 0. The scope value passed in is not kept.
        return (Continuation<Unit>) (Continuation) new CancelMatchReporter(this.callExtraInfo, this.cancelReason,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Creates a new instance for this start and runs its first step at once. The return value
        // is either Unit or the suspension marker.
        return ((CancelMatchReporter) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Pair<String, Boolean> reason = this.cancelReason;
        CallExtraInfo info = this.callExtraInfo;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                EventRecord event = new EventRecord(AppHelper.removeMarkers("act(ion)_sy*ste+m_c,all"));
                // The return values of recordTime and putCallTagAndGet are used as the parameter
                // names. As a result, the event carries the match id and then the reason text.
                event.putParam(RecordTime.recordTime("use(r_c)anc*el", event,
                        AppHelper.removeMarkers("sub(_ac)tio*n"), "cal(l_m)atc*h_i+d"), info.getMatchId());
                event.putParam(ListFormatter.LogUtil.putCallTagAndGet(info, event,
                        AppHelper.removeMarkers("cal(l_t)ag_*id"), "rea(son"), reason.getFirst());
                FlagDefaults.Helper.dispatchWithDefaults(event, false, 3);
                CallService service = (CallService) ConfigHolder.INSTANCE.getLazyInstance().getValue();
                String matchId = info.getMatchId();
                String reasonText = reason.getFirst();
                // label is set to 1 before the call. If fetchCallDetail suspends, the later resume
                // then enters case 1 instead of repeating the event dispatch.
                this.label = 1;
                if (service.fetchCallDetail(matchId, reasonText, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Rethrows a failure from fetchCallDetail, so the closing log line is written only
                // when the service call succeeded.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw (new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")));
        }

        // Both the direct path and the resumed path meet here, so the log line is written exactly
        // once per successful run.
        String tag = AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r");
        LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("rep(ort) ca*nce+l m,atc-hId.:"))
                .append(info.getMatchId()).append(AppHelper.removeMarkers(",re(aso)n:")), reason.getFirst(), tag);
        return Unit.INSTANCE;
    }
}
